package app.tasks;

import java.util.concurrent.Executor;

/** Runs commands on the calling thread. */
final class DirectExecutorHolder {
  static final Executor executor = Runnable::run;

  private DirectExecutorHolder() {}
}
