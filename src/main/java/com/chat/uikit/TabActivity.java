/*
 * Home screen after login. It connects the IM SDK, starts keep-alive and push, and uploads any
 * pending push token now that a login token exists. Four fragments go into a pager whose swiping
 * is turned off, and a row of four text tabs built in code switches the pages. initData fetches
 * the app config once.
 */
package com.chat.uikit;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.common.AppConfigModel;
import com.chat.push.channel.TpnsPushChannel;
import com.chat.push.service.KeepAliveForegroundService;
import com.chat.push.service.PushModel;
import com.chat.uikit.databinding.ActTabBinding;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.fragment.MyFragment;
import com.chat.uikit.workplace.fragment.WorkplaceFragment;
import com.xinbida.wukongim.WKIM;

import java.util.ArrayList;
import java.util.List;

import app.pager.FragmentListAdapter;

/** Home: the conversations, contacts, discover and the user's own page, one tab each. */
public class TabActivity extends WKBaseActivity<ActTabBinding> {

    @Override
    protected ActTabBinding getViewBinding() {
        return ActTabBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        WKIM.getInstance().getConnectionManager().connection();
        // logged in: keep-alive and push start here, as BootReceiver starts them after a boot
        KeepAliveForegroundService.start(this);
        // A device token saved before login is uploaded here, because PushModel skips the upload
        // until WKConfig holds a login token.
        PushModel.getInstance().flushPendingToken();
        new TpnsPushChannel(this).register(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChatFragment());
        fragments.add(new ContactsFragment());
        fragments.add(new WorkplaceFragment());
        fragments.add(new MyFragment());
        // Titles follow the fragment order above, and the loop uses each title's index as the
        // pager position, so both lists must keep the same order and length.
        int[] titles = {R.string.tab_chat, R.string.tab_contacts, R.string.tab_discover, R.string.tab_me};
        // Swiping is off, so only tab taps change the page.
        wkVBinding.tabPager.setUserInputEnabled(false);
        wkVBinding.tabPager.setAdapter(new FragmentListAdapter(this, fragments));
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Padding values are in pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            // Copied to an effectively final local so the lambda can capture it.
            int index = i;
            // false jumps straight to the page without a scroll animation.
            tab.setOnClickListener(v -> wkVBinding.tabPager.setCurrentItem(index, false));
            // A width of 0 with weight 1 gives each tab an equal share of the bar.
            wkVBinding.tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    protected void initData() {
        // the screens that read WKConfig's app config (web login, API url) need it fetched once logged in
        AppConfigModel.getInstance().fetchAppConfig((code, msg, appConfig) -> {
        });
    }
}
