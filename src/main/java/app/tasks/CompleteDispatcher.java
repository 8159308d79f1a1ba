/*
 * Passes a finished task to the owning registration's complete listener while holding its lock,
 * and skips the call if that listener field is null by then.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

final class CompleteDispatcher implements Runnable {

  final CompleteListenerRegistration owner;
  final Task task;

  CompleteDispatcher(CompleteListenerRegistration _owner, Task _task) {
    owner = _owner;
    task = _task;
  }

  @Override
  public final void run() {
    synchronized (owner.lock) {
      if (owner.listener != null) {
        owner.listener.onComplete(task);
      }
    }
  }
}
