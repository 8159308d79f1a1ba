package app.tasks;

import com.google.android.gms.tasks.Task;

/** Told when a task completes, whatever its outcome. */
interface CompletionHandler {
  void onComplete(Task task);
}
