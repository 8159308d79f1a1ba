/*
 * Starts a coroutine from a suspending function or a continuation by resuming the created
 * continuation with a success Result wrapping y_2.a. Any throwable raised during the start is
 * unwrapped from DispatchException, delivered to the completion continuation as a failed Result
 * and then rethrown to the caller.
 */
package coroutine;

import functional.Invoke2;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.a_2;
import kotlin.n_2;
import kotlin.y_2;

import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.internal.i_2;

public abstract class CoroutineUtils {

    /**
     * The cause is taken out of a DispatchException so that the completion and the caller see the
     * underlying error.
     */
    private static final void resumeWithException(Continuation completion, Throwable exception) {
        if (exception instanceof DispatchException) {
            exception = ((DispatchException) exception).getCause();
        }
        Result.Companion companion = Result.Companion;
        completion.resumeWith(Result.constructor_impl(n_2.a(exception)));
        // Rethrows the same throwable after the failure has been delivered. Because sneakyThrow is
        // typed to return RuntimeException, it can be written as a throw statement without
        // declaring checked exceptions.
        throw sneakyThrow(exception);
    }

    public static final void startCoroutine(Invoke2 invoke2, Object obj, Continuation continuation) {
        try {
            Continuation d = a_2.c(a_2.a(invoke2, obj, continuation));
            Result.Companion companion = Result.Companion;
            i_2.b(d, Result.constructor_impl(y_2.a));
        } catch (Throwable exception) {
            resumeWithException(continuation, exception);
        }
    }

    /**
     * continuation is the one started, and continuation2 only receives the failure if starting
     * throws.
     */
    public static final void startCoroutineCancellable(Continuation continuation, Continuation continuation2) {
        try {
            Continuation d = a_2.c(continuation);
            Result.Companion companion = Result.Companion;
            i_2.b(d, Result.constructor_impl(y_2.a));
        } catch (Throwable exception) {
            resumeWithException(continuation2, exception);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
