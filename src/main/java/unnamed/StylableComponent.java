package unnamed;

/**
 * Base of console programs: a program whose output goes to the console that {@link #createComponent()} gives.
 */
public abstract class StylableComponent extends ActorBase implements InputChannel {
    protected BaseComponent layoutConstraint = createComponent();

    public StylableComponent() {
        BaseComponent.defaultChannel = this;
    }

    protected BaseComponent createComponent() {
        return new DefaultConsoleWindow();
    }

    /** Writes the entered text on the console. */
    @Override
    public void receiveText(String text) {
        layoutConstraint.print(text);
    }

    /** Writes a line of input on the console. */
    @Override
    public void sendInput(String input) {
        layoutConstraint.println(input);
    }

    public final void setHeading(String heading) {
        layoutConstraint.println(heading);
    }

    public final void setSubheading(String subheading) {
        layoutConstraint.println(subheading);
    }

    public final void log(String line) {
        layoutConstraint.println(line);
    }

    /** Called when the program's work is done: writes out what is left. */
    public final void finish() {
        layoutConstraint.out.flush();
    }
}
