/*
 * Links a source task to a dependent TaskCompletionSource through a SuccessContinuation.
 * onComplete schedules a SuccessChainRunner on the executor, which passes the task's result to the
 * continuation and registers this object on the returned task. The three outcome callbacks then
 * copy that task's success, failure or cancellation into source.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class SuccessChainListener
    implements OnSuccessListener, OnFailureListener, OnCanceledListener, CompletionHandler {

  private final Executor executor;
  final SuccessContinuation continuation;
  private final TaskCompletionSource source;

  public SuccessChainListener(
      Executor _executor, SuccessContinuation _continuation, TaskCompletionSource _source) {
    executor = _executor;
    continuation = _continuation;
    source = _source;
  }

  @Override
  public final void onCanceled() {
    source.setCanceled();
  }

  @Override
  public final void onComplete(Task task) {
    SuccessChainRunner other = new SuccessChainRunner(this, task);
    executor.execute(other);
  }

  @Override
  public final void onFailure(Exception exception) {
    source.setException(exception);
  }

  @Override
  public final void onSuccess(Object result) {
    source.setResult(result);
  }
}
