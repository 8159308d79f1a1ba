/*
 * Gives subclasses a fixed setup order. onCreateView takes the binding from getViewBinding and
 * returns its root, and onViewCreated then runs initView, initListener and initData in that order,
 * so listener and data code can rely on the views being set up.
 */
package com.chat.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's fragments: inflates the fragment's binding (wkVBinding), then calls initView, initListener
 * and initData.
 */
public abstract class WKBaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB wkVBinding;

    protected abstract VB getViewBinding();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getViewBinding is called on every view creation, so wkVBinding always holds the binding
        // of the fragment's current view.
        wkVBinding = getViewBinding();
        return wkVBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
