/*
 * Shows live rooms in a vertical list with pull-to-refresh and opens a room screen when one is
 * tapped. Loading starts on view setup and on every refresh. The reply hides the spinner and ends
 * the refresh, then either fills the adapter or shows an error toast. A text notice appears when
 * the list is empty.
 */
package com.chat.uikit.live;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import app.live.LiveRoomAdapter;
import app.ui.binding.ListPageBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.live.entity.LiveRoom;

import live.LiveRepository;

import resources.StringRes;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class LiveListActivity extends WKBaseActivity<ListPageBinding> {
    private LiveRoomAdapter adapter;

    @Override
    protected ListPageBinding getViewBinding() {
        return ListPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The adapter reports taps through openRoom.
        adapter = new LiveRoomAdapter(this::openRoom);
        wkVBinding.listView.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.listView.setAdapter(adapter);
        // Only pull-to-refresh is enabled, since listRooms takes no paging arguments.
        wkVBinding.refreshLayout.setEnableLoadMore(false);
        wkVBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        loadRooms();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.liveRooms);
    }

    private void onRefresh(RefreshLayout e) {
        loadRooms();
    }

    private void loadRooms() {
        // Every load, refreshes included, shows the spinner and hides the empty notice before the
        // request.
        wkVBinding.loadingView.setVisibility(View.VISIBLE);
        wkVBinding.titleText.setVisibility(View.GONE);
        LiveRepository.instance().listRooms(new ApiCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.refreshLayout.finishRefresh();
                //noinspection unchecked
                adapter.setRooms((List<LiveRoom>) responseObj);
                // The reply goes to the adapter first and is then checked, so null or empty shows
                // the no-rooms notice.
                List<LiveRoom> list = (List<LiveRoom>) responseObj;
                if (list == null || list.isEmpty()) {
                    wkVBinding.titleText.setVisibility(View.VISIBLE);
                    wkVBinding.titleText.setText(StringRes.noLiveRooms);
                } else {
                    wkVBinding.titleText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // On failure the adapter keeps its current rooms, and only the loading state is
                // cleared.
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.refreshLayout.finishRefresh();
                ToastUtil.getInstance().showError(message);
            }
        });
    }

    private void openRoom(LiveRoom room) {
        Intent intent = new Intent(this, LiveRoomActivity.class);
        // Passes the room id to LiveRoomActivity as an intent extra.
        intent.putExtra(StringDecoder._se_v1("").intern(), room.id);
        startActivity(intent);
    }
}
