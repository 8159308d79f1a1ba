/*
 * Passes the failed task's exception to the owning registration's failure listener while holding
 * its lock. checkNotNull throws if the task holds no exception.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

final class FailureDispatcher implements Runnable {

  final FailureListenerRegistration owner;
  final Task task;

  FailureDispatcher(FailureListenerRegistration _owner, Task _task) {
    owner = _owner;
    task = _task;
  }

  @Override
  public final void run() {
    synchronized (owner.lock) {
      if (owner.listener != null) {
        owner.listener.onFailure(Preconditions.checkNotNull(task.getException()));
      }
    }
  }
}
