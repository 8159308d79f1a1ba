package bitmap.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import load.RequestOptions;
import util.Preconditions;

/**
 * Wraps a {@link android.graphics.Bitmap} resource into a drawable resource using the
 * given {@link android.content.res.Resources}.
 *
 */
public class ResourcesTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public ResourcesTranscoder(Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, RequestOptions options) {
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
