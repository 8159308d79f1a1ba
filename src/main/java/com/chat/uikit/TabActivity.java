package com.chat.uikit;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;

// placeholder until the login/chat screens land: h/login-chat's TabActivity replaces this file.
public class TabActivity extends WKBaseActivity<ViewBinding> {
    @Override
    protected ViewBinding getViewBinding() {
        View root = new View(this);
        return () -> root;
    }
}
