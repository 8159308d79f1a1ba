package app.tasks;

import java.util.concurrent.Callable;

/** Runs a callable and completes the source with its result or exception. */
final class CallableRunner implements Runnable {
  private final TaskCompletionSource source;
  private final Callable callable;

  CallableRunner(TaskCompletionSource source, Callable callable) {
    this.source = source;
    this.callable = callable;
  }

  @Override
  public final void run() {
    try {
      source.setResult(callable.call());
    } catch (Exception e) {
      source.setException(e);
    } catch (Throwable t) {
      source.setException(new RuntimeException(t));
    }
  }
}
