/*
 * Holds graphic objects in a list and paints them in the order they were added, each on its own
 * graphics copy moved to the object's location and set to its color.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

/**
 * The component that holds and paints {@link BaseCanvas} objects, in the order they were added.
 */
final class ItemCanvas extends JComponent implements Listener {
    /**
     * A copy-on-write list lets painting iterate a snapshot while another thread adds or clears
     * items.
     */
    private final List<BaseCanvas> items = new CopyOnWriteArrayList<>();

    final void addItem(BaseCanvas item) {
        // The listener is set first so that later changes to the item repaint this canvas.
        item.setListener(this);
        items.add(item);
        repaint();
    }

    final Iterator<BaseCanvas> iterator() {
        return items.iterator();
    }

    @Override
    public final void removeAll() {
        // Clears only the painted items, not child components.
        items.clear();
        repaint();
    }

    @Override
    protected final void paintComponent(Graphics g) {
        for (BaseCanvas item : items) {
            // A fresh copy keeps one item's translation and color from carrying over to the next.
            final Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(item.getX(), item.getY());
            g2.setColor(item.getDrawColor());
            item.paint(g2);
            g2.dispose();
        }
    }
}
