/*
 * Passes every finished task, whatever its outcome, to a CompleteDispatcher on the executor,
 * unless the listener field is null when checked.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class CompleteListenerRegistration implements CompletionHandler {

  final Object lock = new Object();

  private final Executor executor;

  OnCompleteListener listener;

  public CompleteListenerRegistration(Executor _executor, OnCompleteListener _listener) {
    executor = _executor;
    listener = _listener;
  }

  @Override
  public final void onComplete(Task task) {
    // The lock is released before the executor runs, so the dispatcher repeats this null check
    // under the same lock.
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    executor.execute(new CompleteDispatcher(this, task));
  }
}
