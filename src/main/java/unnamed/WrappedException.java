package unnamed;

/**
 * RuntimeException that wraps another exception or carries a message.
 */
public final class WrappedException extends RuntimeException {

    public WrappedException(Exception e) {
	super(e);
    }

    public WrappedException(String message) {
	super(message);
    }
}
