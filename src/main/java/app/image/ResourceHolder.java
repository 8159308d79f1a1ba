package app.image;

import com.bumptech.glide.load.engine.s_2;

import imageutil.Checks;

public abstract class ResourceHolder implements s_2 {
  protected final Object data;

  public ResourceHolder(Object data) {
    this.data = Checks.checkNotNull(data);
  }

  @Override
  public final Object get() {
    return data;
  }

  @Override
  public Class a() {
    return data.getClass();
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {}
}
