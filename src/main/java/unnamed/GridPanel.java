package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The robot world and its display: corners in columns 1..width and rows 1..height, rows counting upward, walled at the
 * border, with beepers on corners and the robots in {@link #pieces}. Directions are North 0, East 1, South 2, West 3.
 */
public final class GridPanel extends JComponent {
    /** A beeper count that taking from or adding to leaves unchanged. */
    static final int ENDLESS = 99999999;
    private static final String[] DIRECTION_NAMES = {"North", "East", "South", "West"};
    private static final int[][] OFFSETS = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
    private static final int CELL = 40;

    public final List<Positionable> pieces = new ArrayList<>();
    Zoomable listener;
    boolean ready = true;
    final int width;
    final int height;
    private final int[][] beepers;

    public GridPanel(int width, int height) {
        this.width = width;
        this.height = height;
        beepers = new int[width + 1][height + 1];
        setBackground(Color.WHITE);
        setOpaque(true);
    }

    static Point neighborAt(int column, int row, int direction) {
        return new Point(column + OFFSETS[direction][0], row + OFFSETS[direction][1]);
    }

    /** The direction to the right. */
    static int nextDirection(int direction) {
        return (direction + 1) % 4;
    }

    /** The direction to the left. */
    static int previousDirection(int direction) {
        return (direction + 3) % 4;
    }

    /** The opposite direction. */
    static int oppositeDirection(int direction) {
        return (direction + 2) % 4;
    }

    static String directionName(int direction) {
        return DIRECTION_NAMES[direction];
    }

    /** Adds to a beeper count; an endless count stays endless. */
    static int addSafe(int count, int delta) {
        return count == ENDLESS ? ENDLESS : count + delta;
    }

    /** The bag after an editor's counter: endless or 0 set it, other values add to it, never below 0. */
    static int resolveLimit(int count, int value) {
        if (value == ENDLESS || value == 0) {
            return value;
        }
        return Math.max(0, addSafe(count, value));
    }

    /** True where the corner lies outside the world. */
    final boolean isOutside(int column, int row) {
        return column < 1 || row < 1 || column > width || row > height;
    }

    final Positionable pieceAt(int column, int row) {
        for (Positionable piece : pieces) {
            if (piece.getLocation().equals(new Point(column, row))) {
                return piece;
            }
        }
        return null;
    }

    public final Positionable getFirstPiece() {
        return pieces.isEmpty() ? null : pieces.get(0);
    }

    final boolean hasWall(int column, int row, int direction) {
        final Point next = neighborAt(column, row, direction);
        return isOutside(next.x, next.y);
    }

    final void markCell(int column, int row) {
        repaint();
    }

    final void finishEditing() {
        repaint();
    }

    final int beepersAt(int column, int row) {
        return beepers[column][row];
    }

    final int beepersAt(Point corner) {
        return beepersAt(corner.x, corner.y);
    }

    final void setBeepersAt(int column, int row, int count) {
        beepers[column][row] = count;
        repaint();
    }

    /** The color of a corner; no corner of this world is painted. */
    final Color colorAt(Point corner) {
        return null;
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension((width + 1) * CELL, (height + 1) * CELL);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        final int cell = Math.max(1, Math.min(getWidth() / (width + 1), getHeight() / (height + 1)));
        g.setColor(Color.BLACK);
        g.drawRect(cell / 2, cell / 2, width * cell, height * cell);
        for (int column = 1; column <= width; column++) {
            for (int row = 1; row <= height; row++) {
                final int x = column * cell;
                final int y = (height + 1 - row) * cell;
                g.setColor(Color.GRAY);
                g.drawLine(x - 2, y, x + 2, y);
                g.drawLine(x, y - 2, x, y + 2);
                if (beepers[column][row] > 0) {
                    drawBeeper(g, x, y, cell * 2 / 3, beepers[column][row], 1, this);
                }
            }
        }
        for (Positionable piece : pieces) {
            final Point at = piece.getLocation();
            drawRobot(g, at.x * cell, (height + 1 - at.y) * cell, piece.getY(), cell * 3 / 4);
        }
    }

    /** Draws a robot centred on (x, y), pointing in the direction. */
    static void drawRobot(Graphics g, int x, int y, int direction, int size) {
        final int half = size / 2;
        final int[][] tips = {{0, -half}, {half, 0}, {0, half}, {-half, 0}};
        final int[] tip = tips[direction];
        final int[] left = tips[previousDirection(direction)];
        final int[] right = tips[nextDirection(direction)];
        final int[] back = tips[oppositeDirection(direction)];
        g.setColor(Color.BLUE);
        g.fillPolygon(new int[] {x + tip[0], x + right[0] / 2 + back[0], x + left[0] / 2 + back[0]},
                new int[] {y + tip[1], y + right[1] / 2 + back[1], y + left[1] / 2 + back[1]}, 3);
        g.setColor(Color.BLACK);
    }

    /** Draws a beeper centred on (x, y) with its count, outlined as many times as thickness. */
    static void drawBeeper(Graphics g, int x, int y, int size, int count, int thickness, Component observer) {
        final int half = size / 2;
        final int[] xs = {x, x + half, x, x - half};
        final int[] ys = {y - half, y, y + half, y};
        g.setColor(Color.LIGHT_GRAY);
        g.fillPolygon(xs, ys, 4);
        g.setColor(Color.BLACK);
        for (int i = 0; i < thickness; i++) {
            g.drawPolygon(new int[] {x, x + half + i, x, x - half - i}, new int[] {y - half - i, y, y + half + i, y}, 4);
        }
        final String text = count == ENDLESS ? "\u221e" : String.valueOf(count);
        final FontMetrics metrics = observer.getFontMetrics(g.getFont());
        g.drawString(text, x - metrics.stringWidth(text) / 2, y + metrics.getAscent() / 2 - 1);
    }
}
