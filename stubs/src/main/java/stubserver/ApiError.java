// Part of the API server stand-in (see StubServer): an error answer, sent as {"status": code, "msg": msg}.
package stubserver;

public class ApiError extends RuntimeException {
    public final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
