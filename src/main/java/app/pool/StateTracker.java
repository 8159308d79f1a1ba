/*
 * Records whether a pooled object is currently inside its pool, so code using it can call
 * checkNotInPool and fail with IllegalStateException.
 */
package app.pool;

import apkmanager.stringen.v1.StringDecoder;

public abstract class StateTracker {
  /**
   * The private constructor limits subclasses to nested ones; create returns the checking variant.
   */
  private StateTracker() {
  }


  public static StateTracker create() {
    return new CheckedTracker();
  }

  abstract void setInPool(boolean isInPool);

  public abstract void checkNotInPool();


  private static class CheckedTracker extends StateTracker {
    /**
     * volatile so a flag set by a release on one thread is seen by checks on another.
     */
    private volatile boolean inPool;

    @Override
    public void setInPool(boolean isInPool) {
      this.inPool = isInPool;
    }

    @Override
    public void checkNotInPool() {
      if (inPool) {
        throw new IllegalStateException(StringDecoder._se_v1(""
        ).intern());
      }
    }
  }

}
