/*
 * Lets the user tick friends from the locally stored channel list and hands the ticks back, either
 * to a caller's callback or as an activity result. A menu carries a callback object, so start
 * parks it in a static field, and initView moves it into the instance and clears the static. The
 * instance value survives configuration changes through the retained non-configuration instance.
 * initData marks and optionally locks the menu's preselected friends, the row click enforces
 * single choice when needed, and the confirm action collects the ticks.
 */
package com.chat.uikit.contacts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.entity.ChooseContactsMenu;
import com.chat.uikit.R;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks friends. Opened for a {@link ChooseContactsMenu} the chosen channels go to its callback;
 * opened for a result (as the wallet does) the first chosen uid comes back in the result intent.
 */
public class ChooseContactsActivity extends WKBaseActivity<ViewBinding> {
    /**
     * Handoff slot between start and initView that holds one menu at a time, so a second start
     * before the first screen's initView replaces it.
     */
    private static ChooseContactsMenu pendingMenu;
    private ChooseContactsMenu menu;
    private ChooseContactsAdapter adapter;

    public static void start(Context context, ChooseContactsMenu menu) {
        pendingMenu = menu;
        Intent intent = new Intent(context, ChooseContactsActivity.class);
        // Android needs the new-task flag when an activity is started from a context that is not
        // an activity.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected ViewBinding getViewBinding() {
        // The layout is inflated without a parent; the returned lambda is the whole ViewBinding,
        // its one method giving back this root.
        View root = getLayoutInflater().inflate(R.layout.act_social_list, null, false);
        return () -> root;
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(R.string.social_confirm);
    }

    @Override
    protected void initView() {
        // A fresh start takes the parked menu; after a configuration change the static is already
        // empty, so the menu comes from onRetainCustomNonConfigurationInstance. With neither, menu
        // stays null and the screen works in result mode.
        menu = pendingMenu != null ? pendingMenu : (ChooseContactsMenu) getLastCustomNonConfigurationInstance();
        pendingMenu = null;
        adapter = new ChooseContactsAdapter();
        initAdapter((RecyclerView) findViewById(R.id.social_list), adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            FriendUIEntity item = adapter.getItem(position);
            if (!item.isCanCheck) return;
            // Single choice clears every row before the toggle, so tapping the ticked row leaves
            // it ticked: false after the loop, then flipped back to true.
            if (menu == null || menu.maxCount == 1) {
                for (FriendUIEntity other : adapter.getData()) other.check = false;
            }
            item.check = !item.check;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return menu;
    }

    @Override
    protected void initData() {
        List<FriendUIEntity> list = new ArrayList<>();
        // Friends are personal channels fetched with follow and status both 1.
        for (WKChannel channel : WKIM.getInstance().getChannelManager().getWithFollowAndStatus(WKChannelType.PERSONAL, 1, 1)) {
            FriendUIEntity entity = new FriendUIEntity(channel);
            if (menu != null && menu.defaultSelected != null) {
                for (WKChannel selected : menu.defaultSelected) {
                    if (TextUtils.equals(selected.channelID, channel.channelID)) {
                        // A preselected friend starts ticked and is locked unless the menu allows
                        // deselecting.
                        entity.check = true;
                        entity.isCanCheck = menu.isCanDeselect;
                    }
                }
            }
            list.add(entity);
        }
        adapter.setList(list);
    }

    @Override
    protected void rightLayoutClick() {
        List<WKChannel> chosen = new ArrayList<>();
        for (FriendUIEntity item : adapter.getData()) {
            if (item.check) chosen.add(item.channel);
        }
        // With nothing ticked the screen stays open and nothing is delivered.
        if (chosen.isEmpty()) return;
        if (menu != null) {
            menu.iChooseBack.onBack(chosen);
        } else {
            // Result mode returns only the first ticked friend's channel ID, in list order, with
            // RESULT_OK.
            Intent data = new Intent();
            data.putExtra(StringDecoder._se_v1("").intern(), chosen.get(0).channelID);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
