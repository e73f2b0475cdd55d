package unnamed;

/**
 * Settings handed to a {@link TerminalView}.
 */
public final class ConsoleSettings {
}
