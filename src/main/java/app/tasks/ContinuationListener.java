/*
 * Holds a continuation and the TaskCompletionSource it fills. On completion it schedules a
 * ContinuationRunnable on the executor, which runs the continuation against the finished task and
 * sets source from the outcome.
 */
package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class ContinuationListener implements CompletionHandler {

  private final Executor executor;
  final Continuation continuation;
  final TaskCompletionSource source;

  public ContinuationListener(
      Executor _executor, Continuation _continuation, TaskCompletionSource _source) {
    executor = _executor;
    continuation = _continuation;
    source = _source;
  }

  @Override
  public final void onComplete(Task task) {
    ContinuationRunnable other = new ContinuationRunnable(this, task);
    executor.execute(other);
  }
}
