package unnamed;

/**
 * This interface defines the methods that a line-oriented listener must implement.
 */
interface LineListener {
    /**
     * Receives the buffered text of a line.
     */
    void onLine(String line);

    /**
     * Receives input sent to the listener.
     */
    void submitInput(String input);
}
