/*
 * Schedules a FailureDispatcher on the executor only for tasks that finished neither successfully
 * nor canceled, and only while the listener field is non-null.
 */
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class FailureListenerRegistration implements CompletionHandler {

  final Object lock = new Object();

  private final Executor executor;

  OnFailureListener listener;

  public FailureListenerRegistration(Executor _executor, OnFailureListener _listener) {
    executor = _executor;
    listener = _listener;
  }

  @Override
  public final void onComplete(Task task) {
    // Any completed task that gets past this check is a failure, which is why the dispatcher reads
    // getException.
    if (task.isSuccessful() || task.isCanceled()) {
      return;
    }
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    executor.execute(new FailureDispatcher(this, task));
  }
}
