/*
 * Draws a fixed 102-by-102 preview: a border, a lattice of single-pixel dots for a grid of rows by
 * cols cells, and a label built from both counts centred in a white box. setGridSize only stores
 * the two counts, so new values appear only on the next paint. The font name comes from a string
 * decrypted once in the static initializer, next to the table of layout constants that the
 * painting reads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JPanel;

final class GridPanel2 extends JPanel {
    private final static String[] strings;
    private final static int[] ints;

    private int rows;
    private int cols;

    private static final Font font;

    static {
        ints = new int[9];
        ints[0] = 102;
        ints[1] = 0;
        ints[2] = 101;
        ints[3] = 100;
        ints[4] = 1;
        ints[5] = 2;
        ints[6] = 6;
        ints[7] = 11;
        ints[8] = 12;
        strings = new String[ints[4]];
        strings[ints[1]] = decryptBlowfish("", "");
        // Style ints[1] is 0, which is Font.PLAIN, and the size is 12 points.
        font = new Font(strings[ints[1]], ints[1], ints[8]);
    }

    public final void setGridSize(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(ints[0], ints[0]);
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.BLACK);
        g.drawRect(ints[1], ints[1], ints[2], ints[2]);
        // Cells are sized by the larger count so the whole grid fits in 100 pixels; at least one
        // count must be positive or this integer division throws ArithmeticException. Example:
        // rows 4 and cols 5 give 100 / 5 = 20.
        final int cellSize = ints[3] / Math.max(cols, rows);

        // Draw grid
        int xInit = (ints[0] - cellSize * (rows - ints[4])) / ints[5];
        // xInit centres the rows dot columns horizontally: with rows 4 and cell 20 it is (102 -
        // 60) / 2 = 21, so dots fall at x = 21, 41, 61, 81. The row index r moves along x and the
        // column index c along y.
        for (int r = ints[4]; isLessOrEqual(r, rows); r++) {
            int x = xInit;
            // Each column run restarts at the bottom and climbs: with cols 5 and cell 20, y starts
            // at (102 + 80) / 2 = 91 and visits 91, 71, 51, 31, 11.
            int y = (ints[0] + cellSize * (cols - ints[4])) / ints[5];
            for (int c = ints[4]; isLessOrEqual(c, cols); c++) {
                if (0 < ints[7]) {
                    // A line whose two end points are equal paints a single pixel.
                    g.drawLine(x, y, x, y);
                } else {
                    g.drawLine(
                            x - ints[4],
                            y,
                            x + ints[4],
                            y);

                    g.drawLine(
                            x,
                            y - ints[4],
                            x,
                            y + ints[4]);
                }

                y -= cellSize;
            }
            xInit += cellSize;
        }

        // Draw text

        final String text = rows + "" + cols;
        g.setFont(font);
        final FontMetrics fontMetrics = g.getFontMetrics();
        // The box is 6 pixels wider and 2 taller than the text, so the label has a margin over the
        // dots it covers.
        final int textWidth = fontMetrics.stringWidth(text) + ints[6];
        final int textHeight = fontMetrics.getHeight() + ints[5];
        g.setColor(Color.WHITE);

        // The white box is filled before the black text is drawn, so the label stays readable on
        // top of the grid.
        g.fillRect(
                (ints[0] - textWidth)/ ints[5],
                (ints[0] - textHeight) / ints[5],
                textWidth,
                textHeight);

        g.setColor(Color.BLACK);
        // Centres the text horizontally; (102 + ascent) / 2 puts the baseline so the glyphs sit
        // about mid-height.
        g.drawString(
                text,
                (ints[0] - fontMetrics.stringWidth(text))/ ints[5],
                (ints[0] + fontMetrics.getAscent()) / ints[5]);
    }

    private static boolean isLessOrEqual(int i, int d) {
        return i <= d;
    }

    private static String decryptBlowfish(String encryptedData,String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] key = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData,StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
