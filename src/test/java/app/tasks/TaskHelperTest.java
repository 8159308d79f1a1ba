/*
 * Runs callables as tasks on a worker executor and awaits them from a second executor. It checks
 * that a result arriving after a delay is returned. It also checks that a failure surfaces as the
 * cause of the exception thrown by the await and leaves the task complete but unsuccessful.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskHelperTest {
    @Test
    public void awaitsResultsAndFailuresOffTheMainThread() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Awaiting happens on a separate caller thread, because the Tasks library rejects blocking
        // awaits on the main thread.
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            Task task = TaskHelper.call(worker, () -> {
                Thread.sleep(50);
                return 42;
            });
            // The 50 ms delay fits well inside the 5 s timeout, so the call returns 42.
            assertEquals(42, caller.submit(() -> TaskHelper.awaitWithTimeout(task, 5, TimeUnit.SECONDS)).get());

            Task failed = TaskHelper.call(worker, () -> {
                throw new IllegalStateException("boom");
            });
            try {
                caller.submit(() -> TaskHelper.await(failed)).get();
                fail();
            } catch (ExecutionException e) {
                // There are two levels of wrapping: the caller's Future wraps the exception thrown
                // by await, and that exception wraps the callable's IllegalStateException.
                assertTrue(e.getCause().getCause() instanceof IllegalStateException);
            }
            assertTrue(failed.isComplete() && !failed.isSuccessful());
        } finally {
            worker.shutdown();
            caller.shutdown();
        }
    }
}
