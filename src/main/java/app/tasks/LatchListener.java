/*
 * Blocks a waiting thread until a task settles. Each of the success, failure and cancel callbacks
 * counts down the one-shot latch, which releases await and awaitTimeout.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class LatchListener implements TaskListener {

  private final CountDownLatch latch = new CountDownLatch(1);

  // The marker argument is not used.
  LatchListener(AccessMarker marker) {}

  public final void await() throws InterruptedException {
    latch.await();
  }

  @Override
  public final void onCanceled() {
    latch.countDown();
  }

  /**
   * Returns false if the timeout passes before any callback arrives, and true once the latch has
   * reached zero.
   */
  public final boolean awaitTimeout(long timeout, TimeUnit unit) throws InterruptedException {
    return latch.await(timeout, unit);
  }

  @Override
  public final void onFailure(Exception e) {
    latch.countDown();
  }

  @Override
  public final void onSuccess(Object o) {
    latch.countDown();
  }
}
