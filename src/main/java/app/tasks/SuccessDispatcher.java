/*
 * Hands the successful task's result to the owning registration's success listener while holding
 * its lock, and skips the call if that listener field is null.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

final class SuccessDispatcher implements Runnable {

  final SuccessListenerRegistration owner;
  final Task task;

  SuccessDispatcher(SuccessListenerRegistration _owner, Task _task) {
    owner = _owner;
    task = _task;
  }

  @Override
  public final void run() {
    synchronized (owner.lock) {
      if (owner.listener != null) {
        owner.listener.onSuccess(task.getResult());
      }
    }
  }
}
