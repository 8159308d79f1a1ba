/*
 * Runs the owner's continuation on a finished task of any outcome, expects a Task back, and
 * registers the owner on it so that task's outcome is copied into the owner's source. A
 * RuntimeExecutionException is unwrapped to its cause when the cause is an Exception, and any
 * other exception is set directly.
 */
package app.tasks;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class SuccessContinuationRunner implements Runnable {

  final ChainedTaskListener owner;
  final Task task;

  SuccessContinuationRunner(ChainedTaskListener _owner, Task _task) {
    owner = _owner;
    task = _task;
  }

  @Override
  public final void run() {
    Task chainedTask;
    try {
      // The cast throws ClassCastException if the continuation returns something that is not a
      // Task, and the generic catch below turns that into a failure.
      chainedTask = (Task) owner.continuation.then(task);
    } catch (RuntimeExecutionException e) {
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
    if (chainedTask == null) {
      owner.onFailure(
          new NullPointerException(
              StringDecoder._se_v1("")
                  .intern()));
      return;
    }
    // Forward the outcome of the returned task to the owner.
    Executor executor = DirectExecutorHolder.executor;
    chainedTask.addOnSuccessListener(executor, owner);
    chainedTask.addOnFailureListener(executor, owner);
    chainedTask.addOnCanceledListener(executor, owner);
  }
}
