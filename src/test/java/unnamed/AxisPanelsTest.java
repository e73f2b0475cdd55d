/*
 * Checks the two box panels by giving them fixed-size labels, laying each out at its own preferred
 * size and reading back child positions. PaddedPanel is expected to put children left to right and
 * turn a null entry into a SpacerComponent; LayoutPanel is expected to stack them top to bottom.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class AxisPanelsTest {
    /**
     * Preferred and maximum sizes match, so a layout that honours maximum size cannot grow the
     * label, and the expected coordinates stay exact.
     */
    private static JLabel box(int width, int height) {
        final JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(width, height));
        label.setMaximumSize(new Dimension(width, height));
        return label;
    }

    private static void layOut(Container panel) {
        // The size is set first because doLayout places children within the panel's current size,
        // which is zero for a fresh panel.
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
    }

    @Test
    void paddedPanelLaysItsComponentsInARowAndReplacesNullBySpacers() {
        final PaddedPanel row = new PaddedPanel();
        final JLabel first = box(30, 10);
        final JLabel second = box(20, 10);
        row.add(first);
        row.add((JLabel) null);
        row.add(second);
        layOut(row);
        assertEquals(3, row.getComponentCount());
        assertTrue(row.getComponent(1) instanceof SpacerComponent);
        assertEquals(0, first.getX());
        assertTrue(second.getX() >= 30);
        assertEquals(first.getY(), second.getY());
    }

    @Test
    void layoutPanelStacksItsComponentsInAColumn() {
        final LayoutPanel column = new LayoutPanel();
        final JLabel first = box(30, 10);
        final JLabel second = box(30, 15);
        column.add(first);
        column.add(second);
        layOut(column);
        // The width is 30, from the widest child, and the height is 10 + 15 = 25, which also puts
        // the second label at y = 10.
        assertEquals(new Dimension(30, 25), column.getPreferredSize());
        assertEquals(10, second.getY());
        assertEquals(first.getX(), second.getX());
    }
}
