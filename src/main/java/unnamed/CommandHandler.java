package unnamed;

/**
 * Answers the requests that a {@link Scheduler} receives.
 */
public interface CommandHandler {
    /**
     * Returns the reply to a request.
     */
    Object handle(QueryString query);
}
