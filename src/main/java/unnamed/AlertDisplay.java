package unnamed;

/**
 * The error a robot raises when it cannot do what it is told.
 */
public final class AlertDisplay extends RuntimeException {
    public AlertDisplay(String message) {
        super(message);
    }
}
