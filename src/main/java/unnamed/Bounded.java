package unnamed;

/**
 * A graphic object that reports its bounds.
 */
public interface Bounded {
    Bounds getBounds();
}
