/*
 * A Glide transformation that returns the resource it receives unchanged, whatever size is
 * requested, available as one shared instance.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public final class NoOpTransformation implements Transformation {
  private static final Transformation INSTANCE = new NoOpTransformation();

  public static NoOpTransformation getInstance() {
    return (NoOpTransformation) INSTANCE;
  }

  private NoOpTransformation() {}

  @Override
  public Resource transform(
      Context context, Resource resource, int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Writes nothing to the digest, so it leaves cache keys unchanged.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {}
}
