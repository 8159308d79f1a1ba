/*
 * View binding for the crop-image layout. inflate creates the layout, and bind finds the
 * CropImageView in it, returning a holder with that view and the LinearLayout root. bind fails
 * fast with a NullPointerException naming the resource when the crop view is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.ids.ItemLayoutIds;
import app.ui.ids.ItemViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;

public final class CropImageBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final CropImageView cropImageView;

    private CropImageBinding(LinearLayout rootView, CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CropImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropImageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only so layout params are generated from it, and attaching is done by
        // hand below. With attachToParent true, parent must not be null.
        View root = inflater.inflate(ItemLayoutIds.cropImageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropImageBinding bind(View rootView) {
        int id = ItemViewIds.cropImageView;
        CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
        // The message is a StringDecoder prefix plus the resource name in package:type/entry form,
        // so the missing view can be identified from the log.
        if (cropImageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
        }

        // The root must be a LinearLayout; any other root type fails this cast with
        // ClassCastException.
        return new CropImageBinding((LinearLayout) rootView, cropImageView);
    }
}
