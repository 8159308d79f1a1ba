/*
 * Static helpers that block on a task, start a callable on an executor, or wrap a fixed result or
 * exception in a completed TaskCompletionSource. The two await methods return at once for a
 * completed task. Otherwise they register a LatchListener for all three outcomes and block on its
 * latch. In both cases getResult turns the settled state into a value, a CancellationException or
 * an ExecutionException.
 */
package app.tasks;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskHelper {

  /**
   * Blocks with no time limit. The preconditions reject calls from the main thread or the API
   * handler thread, and reject a null task.
   */
  public static Object await(Task task) throws InterruptedException, ExecutionException {
    Preconditions.checkNotMainThread();
    Preconditions.checkNotGoogleApiHandlerThread();
    Preconditions.checkNotNull(
        task,
        StringDecoder._se_v1("")
            .intern());
    if (task.isComplete()) {
      return getResult(task);
    } else {
      // The latch is released only by a success, failure or cancel callback, so this call waits
      // until the task settles.
      LatchListener latchListener = new LatchListener(null);
      addListeners(task, latchListener);
      latchListener.await();
      return getResult(task);
    }
  }

  public static Object awaitWithTimeout(Task task, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    Preconditions.checkNotMainThread();
    Preconditions.checkNotGoogleApiHandlerThread();
    Preconditions.checkNotNull(
                    task,
            StringDecoder._se_v1("")
                    .intern());
    Preconditions.checkNotNull(
            unit,
            StringDecoder._se_v1("")
                    .intern());
    if (task.isComplete()) {
      return getResult(task);
    } else {
      LatchListener latchListener = new LatchListener(null);
      addListeners(task, latchListener);
      // A false return means no callback arrived in time. Nothing here cancels the task, and a
      // TimeoutException is thrown.
      if (latchListener.awaitTimeout(timeout, unit)) {
        return getResult(task);
      } else {
        throw new TimeoutException(
            StringDecoder._se_v1("")
                .intern());
      }
    }
  }

  /**
   * Returns the new source at once, after handing it with the callable to a CallableRunner on the
   * executor.
   */
  public static Task call(Executor executor, Callable callable) {
    Preconditions.checkNotNull(
        executor,
        StringDecoder._se_v1("")
            .intern());
    Preconditions.checkNotNull(
        callable,
        StringDecoder._se_v1("")
            .intern());
    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
    executor.execute(new CallableRunner(taskCompletionSource, callable));
    return taskCompletionSource;
  }

  /**
   * The returned task is already failed, so await on it throws ExecutionException without
   * blocking.
   */
  public static Task forException(Exception exception) {
    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
    taskCompletionSource.setException(exception);
    return taskCompletionSource;
  }

  /**
   * The returned task is already completed with result, so await returns that value without
   * blocking.
   */
  public static Task forResult(Object result) {
    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
    taskCompletionSource.setResult(result);
    return taskCompletionSource;
  }

  /**
   * Checks success first, then cancellation, and treats anything else as a failure whose exception
   * is wrapped and reachable through getCause.
   */
  private static Object getResult(Task task) throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    } else if (task.isCanceled()) {
      throw new CancellationException(
          StringDecoder._se_v1("")
              .intern());
    } else {
      throw new ExecutionException(task.getException());
    }
  }

  // Registers the listener for success, failure and cancellation on the same executor.
  private static void addListeners(Task task, TaskListener taskListener) {
    Executor executor = DirectExecutorHolder.executor;
    task.addOnSuccessListener(executor, taskListener);
    task.addOnFailureListener(executor, taskListener);
    task.addOnCanceledListener(executor, taskListener);
  }
}
