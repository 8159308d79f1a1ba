package lifecycle;

import com.google.android.gms.common.api.Status;

/**
 * Maps a {@link Status} to an {@link Exception}.
 */
public interface ExceptionMapper {
    /**
     * @param status The {@link Status} to map.
     * @return The {@link Exception} for {@code status}.
     */
    Exception getException(Status status);
}
