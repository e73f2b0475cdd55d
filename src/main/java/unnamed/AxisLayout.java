/*
 * Hands every layout request to a single BoxLayout along the given axis, built on the first call
 * and reused after, so the constraints and names passed when components are added are ignored and
 * only the container's own children are laid out.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

/**
 * Lays the components of a container out along a {@link BoxLayout} axis, whatever constraints they are added with.
 */
final class AxisLayout implements LayoutManager2 {
    private final int axis;
    private BoxLayout box;

    AxisLayout(int axis) {
        this.axis = axis;
    }

    /**
     * The BoxLayout is tied to the first container asked about; BoxLayout rejects a different
     * container with an AWTError, so each instance serves one container.
     */
    private BoxLayout box(Container target) {
        if (box == null) {
            box = new BoxLayout(target, axis);
        }
        return box;
    }

    /**
     * Nothing to record: BoxLayout reads the container's children itself at layout time.
     */
    @Override
    public final void addLayoutComponent(Component component, Object constraints) {
    }

    @Override
    public final void addLayoutComponent(String name, Component component) {
    }

    @Override
    public final void removeLayoutComponent(Component component) {
    }

    @Override
    public final Dimension preferredLayoutSize(Container target) {
        return box(target).preferredLayoutSize(target);
    }

    @Override
    public final Dimension minimumLayoutSize(Container target) {
        return box(target).minimumLayoutSize(target);
    }

    @Override
    public final Dimension maximumLayoutSize(Container target) {
        return box(target).maximumLayoutSize(target);
    }

    @Override
    public final float getLayoutAlignmentX(Container target) {
        return box(target).getLayoutAlignmentX(target);
    }

    @Override
    public final float getLayoutAlignmentY(Container target) {
        return box(target).getLayoutAlignmentY(target);
    }

    /**
     * Lets BoxLayout drop its cached sizes so the next size query recomputes them.
     */
    @Override
    public final void invalidateLayout(Container target) {
        box(target).invalidateLayout(target);
    }

    @Override
    public final void layoutContainer(Container target) {
        box(target).layoutContainer(target);
    }
}
