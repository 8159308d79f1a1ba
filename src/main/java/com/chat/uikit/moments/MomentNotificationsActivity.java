/*
 * Lists the user's moment notifications, loaded as page 1 with up to 50 items through
 * MomentsModel. Tapping a row asks the server to mark that one notification read and opens
 * MomentDetailActivity for its moment. The title-bar action marks all notifications read and then
 * reloads the list. The adapter field is created in initView and used later by the load and mark
 * callbacks.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.MomentNotification;
import com.chat.uikit.moments.service.MomentsModel;

import app.cache.remote.ApiCallback;

import app.ui.binding.TitledListBinding;

import app.moment.MomentNotificationAdapter;

import java.util.ArrayList;
import java.util.List;

import resources.StringRes;

/**
 * Moment notifications list.
 */
public class MomentNotificationsActivity extends WKBaseActivity<TitledListBinding> {

    private MomentNotificationAdapter adapter;

    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(StringRes.mark_all_read);
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.moment_notifications_title);
    }

    @Override
    protected void initView() {
        adapter = new MomentNotificationAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            MomentNotification item = (MomentNotification) quickAdapter.getItemOrNull(position);
            // Guards against a position with no item behind it.
            if (item == null) return;
            // Only this notification's id is sent; on success the row is flagged read locally and
            // just that row is redrawn instead of reloading the list, and a failure is silently
            // ignored.
            MomentsModel.getInstance().markNotificationsRead(false, java.util.Collections.singletonList(item.notif_id),
                    new ApiCallback<CommonResponse>() {
                @Override public void onSuccess(CommonResponse response) {
                    item.is_read = 1;
                    adapter.notifyItemChanged(position);
                }
                @Override public void onFail(int code, String msg) { }
            });
            // The detail screen opens at once, without waiting for the mark-read request.
            Intent intent = new Intent(this, MomentDetailActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), item.moment_id);
            startActivity(intent);
        });
        loadNotifications();
    }

    private void loadNotifications() {
        MomentsModel.getInstance().getNotifications(1, 50, new ApiCallback<List<MomentNotification>>() {
            @Override public void onSuccess(List<MomentNotification> list) {
                // A null list is shown as an empty one, replacing whatever was displayed before.
                adapter.setList(list == null ? new ArrayList<>() : list);
                // The title view is only visible when the list is empty.
                wkVBinding.title.setVisibility(adapter.getData().isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            @Override public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void rightLayoutClick() {
        // true with no id list marks everything; on success the whole list is fetched again so
        // each row shows its new state.
        MomentsModel.getInstance().markNotificationsRead(true, null, new ApiCallback<CommonResponse>() {
            @Override public void onSuccess(CommonResponse response) { loadNotifications(); }
            @Override public void onFail(int code, String msg) { showToast(msg); }
        });
    }
}
