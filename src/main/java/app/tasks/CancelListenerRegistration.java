/*
 * Reacts to a finished task by scheduling a CancelDispatcher on the executor, but only when the
 * task was canceled and a listener is still set at that moment.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class CancelListenerRegistration implements CompletionHandler {

  /**
   * Guards the listener field both here and in CancelDispatcher, which checks it again under this
   * lock before calling it.
   */
  final Object lock = new Object();

  private final Executor executor;

  OnCanceledListener listener;

  public CancelListenerRegistration(Executor _executor, OnCanceledListener _listener) {
    executor = _executor;
    listener = _listener;
  }

  @Override
  public final void onComplete(Task task) {
    if (task.isCanceled()) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }
      executor.execute(new CancelDispatcher(this));
    }
  }
}
