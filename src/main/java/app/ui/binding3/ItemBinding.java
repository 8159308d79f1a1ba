/*
 * Binds a LinearLayout item layout and its required text view. Inflating goes through bind, so a
 * layout without the text child fails at once instead of later.
 */
package app.ui.binding3;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import itemres.ItemIds;
import itemres.ItemLayouts;

public final class ItemBinding implements ViewBinding {

    private final LinearLayout root;
    public final TextView textView;

    private ItemBinding(LinearLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public static ItemBinding bind(View view) {
        // Searches only the direct children of view for the text id.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, ItemIds.text);
        if (textView == null) {
            String name = view.getResources().getResourceName(ItemIds.text);
            // The message is a decoded prefix followed by the missing view's resource name.
            throw new NullPointerException(StringDecoder._se_v1("")
                    .intern().concat(name));
        }
        // The root must be a LinearLayout, otherwise this cast throws.
        return new ItemBinding((LinearLayout) view, textView);
    }

    public static ItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item view itself, not the parent. When
        // parent is non-null, the item still gets layout params generated from it.
        View view = inflater.inflate(ItemLayouts.textItem, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
