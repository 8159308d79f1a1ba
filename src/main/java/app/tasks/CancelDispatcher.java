/*
 * Calls the owning registration's cancel listener while holding that registration's lock, and does
 * nothing if the listener field is null by then.
 */
package app.tasks;

final class CancelDispatcher implements Runnable {

  final CancelListenerRegistration owner;

  CancelDispatcher(CancelListenerRegistration _owner) {
    owner = _owner;
  }

  @Override
  public final void run() {
    synchronized (owner.lock) {
      if (owner.listener != null) {
        owner.listener.onCanceled();
      }
    }
  }
}
