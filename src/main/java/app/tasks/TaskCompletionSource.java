/*
 * Wraps a Play services TaskCompletionSource that is created with the token of its own
 * CancellationTokenSource. The owner completes it through setResult, setException or setCanceled,
 * and every Task method forwards to the inner task. setCanceled works by cancelling that token,
 * which cancels the inner task. Only the first completion counts: a later setResult or
 * setException throws, while a later cancel has no effect.
 */
package app.tasks;

import android.app.Activity;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** A task completed by its owner: setResult, setException or setCanceled. */
final class TaskCompletionSource extends Task {
  private final CancellationTokenSource cancellation = new CancellationTokenSource();
  private final com.google.android.gms.tasks.TaskCompletionSource<Object> source =
      new com.google.android.gms.tasks.TaskCompletionSource<>(cancellation.getToken());

  void setResult(Object result) {
    source.setResult(result);
  }

  void setException(Exception exception) {
    source.setException(exception);
  }

  void setCanceled() {
    cancellation.cancel();
  }

  @Override
  public boolean isComplete() {
    return source.getTask().isComplete();
  }

  @Override
  public boolean isSuccessful() {
    return source.getTask().isSuccessful();
  }

  @Override
  public boolean isCanceled() {
    return source.getTask().isCanceled();
  }

  @Override
  public Object getResult() {
    // Throws IllegalStateException while the task is incomplete, and a RuntimeExecutionException
    // wrapping the failure if the task failed.
    return source.getTask().getResult();
  }

  @Override
  public Object getResult(Class type) throws Throwable {
    return source.getTask().getResult(type);
  }

  @Override
  public Exception getException() {
    return source.getTask().getException();
  }

  @Override
  public Task addOnSuccessListener(OnSuccessListener listener) {
    // The listener methods return the inner task rather than this wrapper, so chained calls act
    // directly on the inner task.
    return source.getTask().addOnSuccessListener(listener);
  }

  @Override
  public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
    return source.getTask().addOnSuccessListener(executor, listener);
  }

  @Override
  public Task addOnSuccessListener(Activity activity, OnSuccessListener listener) {
    return source.getTask().addOnSuccessListener(activity, listener);
  }

  @Override
  public Task addOnFailureListener(OnFailureListener listener) {
    return source.getTask().addOnFailureListener(listener);
  }

  @Override
  public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
    return source.getTask().addOnFailureListener(executor, listener);
  }

  @Override
  public Task addOnFailureListener(Activity activity, OnFailureListener listener) {
    return source.getTask().addOnFailureListener(activity, listener);
  }

  @Override
  public Task addOnCanceledListener(Executor executor, OnCanceledListener listener) {
    return source.getTask().addOnCanceledListener(executor, listener);
  }
}
