/*
 * Checked exception holding an HTTP status code, from which the message is built whenever it is
 * requested.
 */
package unnamed;

public final class HttpErrorException extends Exception {
    private int statusCode;

    @Override
    public final String getMessage() {
        return "HTTP Error: " + this.statusCode;
    }

    public HttpErrorException(int statusCode) {
        this.statusCode = statusCode;
    }
}
