/*
 * Feeds a finished task's result to the owner's SuccessContinuation and registers the owner on the
 * Task it returns, so the owner's source ends with that task's outcome. An error from reading the
 * result or running the continuation becomes a failure, and a CancellationException becomes a
 * cancel. A null returned task becomes a NullPointerException failure.
 */
package app.tasks;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class SuccessChainRunner implements Runnable {

  final SuccessChainListener owner;
  final Task task;

  SuccessChainRunner(SuccessChainListener _owner, Task _task) {
    owner = _owner;
    task = _task;
  }

  @Override
  public final void run() {
    Task chainedTask;
    try {
      // getResult throws when the input did not succeed, so a failed or canceled input ends up in
      // the catch blocks below and the continuation is never called.
      chainedTask = owner.continuation.then(task.getResult());
    } catch (RuntimeExecutionException e) {
      if (e.getCause() instanceof Exception) {
        // When the cause is an Exception it is unwrapped, so the dependent task fails with the
        // input's own exception rather than the wrapper.
        owner.onFailure((Exception) e.getCause());
      } else {
        owner.onFailure(e);
      }
      return;
    } catch (CancellationException e) {
      // A cancelled continuation cancels the resulting task.
      owner.onCanceled();
      return;
    } catch (Exception e) {
      owner.onFailure(e);
      return;
    }
    if (chainedTask == null) {
      owner.onFailure(
          new NullPointerException(
              StringDecoder._se_v1("")
                  .intern()));
      return;
    }
    Executor executor = DirectExecutorHolder.executor;
    chainedTask.addOnSuccessListener(executor, owner);
    chainedTask.addOnFailureListener(executor, owner);
    chainedTask.addOnCanceledListener(executor, owner);
  }
}
