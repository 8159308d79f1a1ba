/*
 * Receives progress reports and passes them to its BitmapTask as a progress and total pair for
 * publishProgress.
 */
package app.cast.image;

final class ProgressForwarder extends ProgressCallbackStub {
    final BitmapTask task;

    ProgressForwarder(BitmapTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(long progress, long total) {
        Long[] values = {progress, total};
        task.forwardProgress(values);
    }
}
