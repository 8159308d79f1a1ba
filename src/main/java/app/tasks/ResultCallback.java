package app.tasks;

/** Receives the result of an API call, or the exception its status maps to. */
public interface ResultCallback {
  void onSuccess(Object result);

  void onFailure(Exception exception);
}
