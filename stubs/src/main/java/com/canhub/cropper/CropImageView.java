/*
 * Stand-in for CanHub Android-Image-Cropper's com.canhub.cropper.CropImageView (not served): the view the crop layout holds.
 */
package com.canhub.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
