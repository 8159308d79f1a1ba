package com.chat.uikit.workplace;

import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.test.demo2.R;

/** Stands for a discover entry that has no screen of its own yet: shows the entry's title. */
public class DiscoverPlaceholderActivity extends WKBaseActivity<DiscoverPlaceholderBinding> {

    @Override
    protected DiscoverPlaceholderBinding getViewBinding() {
        return DiscoverPlaceholderBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(getIntent().getStringExtra(StringDecoder._se_v1("").intern()));
    }

    @Override
    protected void initView() {
        wkVBinding.titleText.setText(getIntent().getStringExtra(StringDecoder._se_v1("").intern()));
        wkVBinding.hintText.setText(R.string.discover_coming_soon);
    }
}
