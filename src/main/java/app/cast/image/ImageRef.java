/*
 * Holds a WebImage's URL, which is null when no WebImage is given, beside a Bitmap field that
 * starts null.
 */
package app.cast.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

final class ImageRef {
    public final Uri uri;
    public Bitmap bitmap;

    public ImageRef(WebImage webImage) {
        this.uri = webImage == null ? null : webImage.getUrl();
    }
}
