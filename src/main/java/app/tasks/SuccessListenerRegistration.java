/*
 * Schedules a SuccessDispatcher on the executor only for tasks that succeeded and only while the
 * listener field is non-null. Failed and canceled tasks are ignored.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class SuccessListenerRegistration implements CompletionHandler {

  final Object lock = new Object();

  private final Executor executor;

  OnSuccessListener listener;

  public SuccessListenerRegistration(Executor _executor, OnSuccessListener _listener) {
    executor = _executor;
    listener = _listener;
  }

  @Override
  public final void onComplete(Task task) {
    if (task.isSuccessful()) {
      // The dispatcher repeats this null check under the same lock before it calls the listener.
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }
      executor.execute(new SuccessDispatcher(this, task));
    }
  }
}
