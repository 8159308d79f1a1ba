package lifecycle;

import com.google.android.gms.common.api.Status;

/**
 * An {@link ExceptionMapper} that builds the exception with
 * {@link com.google.android.gms.common.internal.b_2#a}.
 */
public class StatusExceptionMapper implements ExceptionMapper {

    @Override
    public final Exception getException(Status status) {
        return com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status);
    }
}
