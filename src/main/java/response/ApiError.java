package response;

/** A request that failed before the server's envelope could be read. */
public class ApiError {
    public final String message;

    public ApiError(String message) {
        this.message = message;
    }
}
