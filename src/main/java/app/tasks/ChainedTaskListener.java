/*
 * Links a source task to a dependent TaskCompletionSource. onComplete hands the finished task to a
 * SuccessContinuationRunner on the executor, which runs the continuation and registers this object
 * on the Task it returns. The success, failure and cancel callbacks then copy that returned task's
 * outcome into source.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class ChainedTaskListener
    implements OnSuccessListener, OnFailureListener, OnCanceledListener, CompletionHandler {

  private final Executor executor;
  final Continuation continuation;
  final TaskCompletionSource source;

  public ChainedTaskListener(
      Executor _executor, Continuation _continuation, TaskCompletionSource _source) {
    executor = _executor;
    continuation = _continuation;
    source = _source;
  }

  @Override
  public final void onCanceled() {
    source.setCanceled();
  }

  /**
   * Schedules the continuation for every outcome of the input task, because success, failure and
   * cancellation are not filtered here.
   */
  @Override
  public final void onComplete(Task task) {
    SuccessContinuationRunner other = new SuccessContinuationRunner(this, task);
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
