/*
 * Wraps an inflated activity_main view tree. It keeps direct references to the logo, the texts,
 * the indicator row and the three dots, each looked up once in the constructor. getRoot() returns
 * the tree's top view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Binding of the start screen (layout activity_main): logo, title, subtitle and three indicator dots. */
public final class ActivityMainBinding implements ViewBinding {
    private final View root;
    public final ImageView logoIv;
    public final TextView titleTv;
    public final TextView subtitleTv;
    public final LinearLayout indicatorLayout;
    public final View dot1;
    public final View dot2;
    public final View dot3;

    private ActivityMainBinding(View root) {
        this.root = root;
        // findViewById returns null for an id absent from the inflated layout, so a field is null
        // if the layout and these ids drift apart.
        logoIv = root.findViewById(R.id.logoIv);
        titleTv = root.findViewById(R.id.titleTv);
        subtitleTv = root.findViewById(R.id.subtitleTv);
        indicatorLayout = root.findViewById(R.id.indicatorLayout);
        dot1 = root.findViewById(R.id.dot1);
        dot2 = root.findViewById(R.id.dot2);
        dot3 = root.findViewById(R.id.dot3);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so a given parent still supplies its layout
        // parameters. It is added by hand only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityMainBinding(root);
    }
}
