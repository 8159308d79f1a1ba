/*
 * Wraps one non-null object as a Glide resource that reports a size of 1, returns the same object
 * each time and does nothing on recycle.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public abstract class ResourceHolder implements Resource {
  protected final Object data;

  public ResourceHolder(Object data) {
    this.data = Preconditions.checkNotNull(data);
  }

  @Override
  public final Object get() {
    return data;
  }

  @Override
  public Class getResourceClass() {
    return data.getClass();
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {}
}
