package unnamed;

/**
 * A BaseComponent whose view writes its text to standard output.
 */
final class DefaultConsoleWindow extends BaseComponent {

    @Override
    protected final TerminalView createView() {
        return new StdoutTerminal();
    }

}
