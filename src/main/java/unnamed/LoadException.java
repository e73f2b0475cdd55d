package unnamed;

/**
 * LoadException.java
 * LoadException is a simple RuntimeException, it is thrown to indicate any errors during load process of any
 * object/functionality/etc.
 */
public class LoadException extends RuntimeException {

    public LoadException(final String message) {
        super(message);
    }

    public LoadException(final Throwable throwable) {
        super(throwable);
    }

}
