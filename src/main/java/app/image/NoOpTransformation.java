package app.image;

import android.content.Context;

import com.bumptech.glide.load.engine.s_2;

import imageload.ImageTransformation;

import java.security.MessageDigest;

public final class NoOpTransformation implements ImageTransformation {
  private static final ImageTransformation INSTANCE = new NoOpTransformation();

  public static NoOpTransformation getInstance() {
    return (NoOpTransformation) INSTANCE;
  }

  private NoOpTransformation() {}

  @Override
  public s_2 transform(
      Context context, s_2 resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {}
}
