/*
 * Runs the owner's continuation against a finished task and writes the outcome into the owner's
 * source. A canceled task gives a cancel, a thrown exception gives a failure, and otherwise the
 * return value becomes the result.
 */
package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

final class ContinuationRunnable implements Runnable {

  final ContinuationListener owner;
  final Task task;

  ContinuationRunnable(ContinuationListener _owner, Task _task) {
    owner = _owner;
    task = _task;
  }

  @Override
  public final void run() {
    // A canceled input returns before the continuation is called, so the continuation never
    // receives a canceled task.
    if (task.isCanceled()) {
      owner.source.setCanceled();
      return;
    }
    Object result;
    try {
      result = owner.continuation.then(task);
    } catch (RuntimeExecutionException e) {
      // Unwrap the original exception where there is one.
      if (e.getCause() instanceof Exception) {
        owner.source.setException((Exception) e.getCause());
      } else {
        owner.source.setException(e);
      }
      return;
    } catch (Exception e) {
      owner.source.setException(e);
      return;
    }
    owner.source.setResult(result);
  }
}
