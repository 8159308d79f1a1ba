/*
 * Binds a small item layout whose root LinearLayout holds one image view. inflate loads
 * LayoutIds.imageItem, and bind fails fast with a NullPointerException naming the id if the image
 * view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class ImageItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatImageView iconView;

    private ImageItemBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView iconView) {
        this.root = root;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only for layout params and never lets the inflater attach. A true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.imageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        // With a single child, no labeled block is needed: one check decides between throwing and
        // building.
        int id = ViewIds.iconView;
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
        }
        // The cast requires the layout's root to be a LinearLayout, or it throws
        // ClassCastException.
        return new ImageItemBinding((LinearLayout) rootView, iconView);
    }
}
