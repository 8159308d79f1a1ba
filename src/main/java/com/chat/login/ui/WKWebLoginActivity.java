/*
 * Shows the web login address from the app config in the detail and footer text, puts the app name
 * into the title, and plays a one-shot animation. Tapping the icon copies the address to the
 * clipboard, and tapping the details row invokes an endpoint through EndpointManager.
 */
package com.chat.login.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import chatentry.StringIds;
import chatentry.Strings;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.DisplayUtil;
import com.chat.base.utils.ToastUtil;

import app.binding.AnimatedItemBinding;

import ui.ViewUtils;

import org.telegram.ui.Components.RLottieDrawable;

public class WKWebLoginActivity extends WKBaseActivity<AnimatedItemBinding> {
    @Override
    protected AnimatedItemBinding getViewBinding() {
        return AnimatedItemBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        wkVBinding.detailText.setText(WKConfig.getInstance().getAppConfig().web_url);
        // The footer formats the same config URL into a localized template.
        wkVBinding.footerText.setText(String.format(getString(Strings.webLoginFooter), WKConfig.getInstance().getAppConfig().web_url));
        wkVBinding.titleText.setText(String.format(getString(Strings.webLoginTitle), getString(Strings.appName)));

        ViewUtils.styleView(wkVBinding.icon);

        // The drawable is sized at 180 dp in both directions, rounded up to whole pixels.
        RLottieDrawable rLottieDrawable = new RLottieDrawable(this, StringIds.resourceId, "", DisplayUtil.dipToPixelsCeil(180.0f),
                DisplayUtil.dipToPixelsCeil(180.0f), false, null);
        // Auto-repeat is off, so the animation plays once when the screen opens.
        wkVBinding.animation.setAutoRepeat(false);
        wkVBinding.animation.setAnimation(rLottieDrawable);
        wkVBinding.animation.playAnimation();
    }

    @Override
    protected void initListener() {
        wkVBinding.icon.setOnClickListener(this::copyWebUrl);
        // The endpoint key comes from the decoder and is interned; the call passes null as its
        // argument.
        wkVBinding.detailsRow.setOnClickListener(v -> EndpointManager.getInstance().invoke(StringDecoder._se_v1("").intern(), null));
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText("");
    }

    private void copyWebUrl(View view) {
        // The system service is looked up by a decoded name and cast to ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(StringDecoder._se_v1("").intern());

        String text = WKConfig.getInstance().getAppConfig().web_url;

        ClipData clip = ClipData.newPlainText(StringDecoder._se_v1("").intern(), text);
        clipboard.setPrimaryClip(clip);
        // The confirmation uses the toast helper's warning style.
        ToastUtil.getInstance().showWarning(getString(Strings.copied));
    }
}
