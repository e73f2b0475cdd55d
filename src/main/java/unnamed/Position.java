package unnamed;

/**
 * The point of a mouse event, handed to the mouse handlers.
 */
public final class Position {
    public final int x;
    public final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
