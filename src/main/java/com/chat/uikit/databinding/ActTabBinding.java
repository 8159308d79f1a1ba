/*
 * Hand-written view binding for the act_tab layout. inflate builds the view tree and looks up the
 * pager and tab bar by ID once, so callers use the fields directly.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.uikit.R;

/** Binding of act_tab: the home pager and its tab bar. */
public final class ActTabBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 tabPager;
    public final LinearLayout tabBar;

    private ActTabBinding(LinearLayout rootView, ViewPager2 tabPager, LinearLayout tabBar) {
        this.rootView = rootView;
        this.tabPager = tabPager;
        this.tabBar = tabBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActTabBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller adds getRoot to its window.
        View root = inflater.inflate(R.layout.act_tab, null, false);
        // Throws ClassCastException if the layout's root is not a LinearLayout; a missing ID
        // leaves the matching field null.
        return new ActTabBinding((LinearLayout) root, root.findViewById(R.id.tabPager), root.findViewById(R.id.tabBar));
    }
}
