package unnamed;

/**
 * The InputChannel interface defines a simple line- and text-oriented
 * input mechanism.
 */
public interface InputChannel {
    /**
     * Accepts a piece of entered text.
     */
    void receiveText(String str);

    /**
     * Sends a line of input on.
     */
    void sendInput(String input);
}
