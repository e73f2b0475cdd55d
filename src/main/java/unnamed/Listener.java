package unnamed;

/**
 * The canvas that holds a graphic object, told when the object changes.
 */
public interface Listener {
    void repaint();
}
