/*
 * Turns a Bitmap resource into a BitmapDrawable resource tied to the Resources given at
 * construction.
 */
package bitmap.transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a {@link android.graphics.Bitmap} resource into a drawable resource using the
 * given {@link android.content.res.Resources}.
 *
 */
public class ResourcesTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public ResourcesTranscoder(Resources resources) {
        // A null Resources fails here, at construction, rather than on the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
        // Glide's LazyBitmapDrawableResource keeps the bitmap resource and builds the
        // BitmapDrawable only when get is called.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
