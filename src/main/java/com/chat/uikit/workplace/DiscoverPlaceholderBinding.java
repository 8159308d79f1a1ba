/*
 * Hand-written view binding for the placeholder layout. inflate builds the view, then the
 * constructor looks up the two text views once and keeps them as fields. The layout's root must be
 * a LinearLayout, or the cast in inflate fails.
 */
package com.chat.uikit.workplace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/discover_placeholder.xml. */
public final class DiscoverPlaceholderBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView titleText;
    public final TextView hintText;

    private DiscoverPlaceholderBinding(LinearLayout root) {
        this.root = root;
        titleText = root.findViewById(R.id.titleText);
        hintText = root.findViewById(R.id.hintText);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DiscoverPlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DiscoverPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and then adds the view itself, so passing attachToParent as
        // true needs a non-null parent.
        View view = inflater.inflate(R.layout.discover_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new DiscoverPlaceholderBinding((LinearLayout) view);
    }
}
