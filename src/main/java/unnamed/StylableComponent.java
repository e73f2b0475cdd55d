package unnamed;

/**
 * Base of console programs: a program whose output goes to the console that {@link #createComponent()} gives.
 */
public abstract class StylableComponent extends ActorBase implements InputChannel {
    protected BaseComponent console = createComponent();

    public StylableComponent() {
        BaseComponent.defaultChannel = this;
    }

    protected BaseComponent createComponent() {
        return new DefaultConsoleWindow();
    }

    /** Writes the entered text on the console. */
    @Override
    public void receiveText(String text) {
        console.print(text);
    }

    /** Writes a line of input on the console. */
    @Override
    public void sendInput(String input) {
        console.println(input);
    }

    public final void setHeading(String heading) {
        console.println(heading);
    }

    public final void setSubheading(String subheading) {
        console.println(subheading);
    }

    public final void log(String line) {
        console.println(line);
    }

    /** Called when the program's work is done: writes out what is left. */
    public final void finish() {
        console.out.flush();
    }
}
