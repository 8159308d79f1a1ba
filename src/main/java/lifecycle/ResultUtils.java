package lifecycle;

import com.google.android.gms.common.api.Status;

import app.tasks.ResultCallback;

/**
 * Completes a {@link ResultCallback} from a {@link Status}: with the payload on
 * success, otherwise with the exception for the status.
 */
public abstract class ResultUtils {

    public static void notifyResultOrError(Status status, Object obj,
                                        ResultCallback resultCallback) {
        if (status.isSuccess()) {
            resultCallback.onSuccess(obj);
        } else {
            resultCallback.onFailure(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status));
        }
    }


    public static void notifyEmptyResult(Status status, ResultCallback resultCallback) {
        notifyResultOrError(status, null, resultCallback);
    }

}
