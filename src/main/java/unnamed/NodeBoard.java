/*
 * Draws a small panel of clickable square nodes for a grid view and turns mouse presses into
 * changes on the grid's first piece. buildLayout fills the node list from fixed offsets. When the
 * host holds exactly one piece, it also adds target nodes, a header anchor and, for a
 * ProgramRunner, a colour palette. paintComponent paints each node through paintNodeByKind, which
 * dispatches on the node kind. mousePressed either moves the selection, passes a target to the
 * piece, or changes the piece's beeper count when the header is pressed while a counter is
 * selected. The static blocks must run before any of this, because they build the number table,
 * the label and image strings, and the palette that the layout reads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JComponent;

/**
 * Its state is the node list, the selected and previous nodes, and the header anchor. host is read
 * for its pieces and is repainted after a target click.
 */
final class NodeBoard
  extends JComponent
  implements MouseListener
{
    /**
     * Record for one clickable square: x and y are its top-left corner and size is its side. kind
     * selects the drawing: 1 text, 2 colour, 3 target, 4 counter, 5 header anchor. Only the fields
     * a kind needs are set: label for 1, 3 and 4, value for 4, target for 3, fill for 2.
     */
    static final class Node
    {
        public int value;
        public int kind;
        public Color fill;
        public String label;
        public int size;
        public int y;
        public int target;
        public int x;
        /**
         * Holds 1 and 0; mousePressed compares these with zero to get true and false for the node
         * hit test.
         */
        static int[] constants;

        static {
            (constants = new int[2])[0] = 1;
            constants[1] = 0;
        }

        public Node(int kind, int x, int y, int size) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.size = size;
        }

        /**
         * Serves the exclusive right and bottom edges in the node hit test.
         */
        static boolean isLess(int a, int b) {
            if (a < b) return true;
            return false;
        }

        /**
         * Serves the inclusive left and top edges in the node hit test.
         */
        static boolean isAtLeast(int a, int b) {
            if (a >= b) return true;
            return false;
        }
    }

    /**
     * Swatch colours in row order. Entry 0 is null, which drawNodeBox shows as a white square with
     * a cross.
     */
    private static final Color[] palette;

    /**
     * Header image, loaded from iconChunks on the first drawHeader call and reused after that.
     */
    private Image icon;

    /**
     * Clickable nodes in creation order. Painting and hit testing both walk it front to back, so
     * the earliest matching node takes a press.
     */
    private ArrayList<Node> nodes;

    /**
     * Node drawn with the three-pixel border. buildLayout sets it to the first node, and it
     * changes only on clicks on non-target nodes.
     */
    Node selected;

    /**
     * Kind-5 anchor for the header image. It is kept out of nodes and created only for a single
     * piece, so null means no header and no header hit test.
     */
    private Node preview;

    GridPanel host;

    /**
     * Selection from before the latest click, kept so its border can be repainted thin.
     */
    private Node previous;

    static int[] constants;

    static
    {
        // Lookup table for the numbers the class uses. For example, index 4 is 2 (halving sizes
        // and the cipher mode), index 22 is 20 (text and counter size) and index 14 is 28 (target
        // and beeper size).
        constants = new int[53];
        constants[0] = 8;
        constants[1] = 3;
        constants[2] = 0;
        constants[3] = 1;
        constants[4] = 2;
        constants[5] = -1;
        constants[6] = 4;
        constants[7] = -2;
        constants[8] = 5;
        constants[9] = 6;
        constants[10] = 99999999;
        constants[11] = 56;
        constants[12] = 40;
        constants[13] = 7;
        constants[14] = 28;
        constants[15] = 9;
        constants[16] = 10;
        constants[17] = 48;
        constants[18] = 47;
        constants[19] = 12;
        constants[20] = 200;
        constants[21] = 137;
        constants[22] = 20;
        constants[23] = 11;
        constants[24] = 35;
        constants[25] = 13;
        constants[26] = 30;
        constants[27] = 14;
        constants[28] = 15;
        constants[29] = 16;
        constants[30] = 17;
        constants[31] = 18;
        constants[32] = 19;
        constants[33] = 21;
        constants[34] = 22;
        constants[35] = 23;
        constants[36] = 24;
        constants[37] = 25;
        constants[38] = 26;
        constants[39] = 27;
        constants[40] = 29;
        constants[41] = 31;
        constants[42] = 32;
        constants[43] = 33;
        constants[44] = 34;
        constants[45] = 36;
        constants[46] = 37;
        constants[47] = 38;
        constants[48] = 39;
        constants[49] = 41;
        constants[50] = 42;
        constants[51] = 43;
        constants[52] = 44;
    }

    /**
     * Static initialisers run in textual order, so this line must follow the table above; its
     * length is constants[52], which is 44.
     */
    static String[] strings = new String[constants[52]];

    /**
     * Thirty image strings, filled in the next block and passed to ImageLoader.loadImage by
     * drawHeader.
     */
    private static String[] iconChunks;

    static
    {
        // Entries 0 to 11 are read as labels by buildLayout and drawLabelNode, and entries 14 to
        // 43 feed the image chunks below. Each entry goes through one of three decoding helpers.
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptCipher("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[1]] = decryptCipher("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[8]] = decryptDes("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[13]] = decryptDes("", "");
        strings[constants[0]] = decryptCipher("", "");
        strings[constants[15]] = decryptCipher("", "");
        strings[constants[16]] = decryptCipher("", "");
        strings[constants[23]] = decryptCipher("", "");
        strings[constants[19]] = decryptXor("", "");
        strings[constants[25]] = decryptDes("", "");
        strings[constants[27]] = decryptDes("",
                "");
        strings[constants[28]] = decryptCipher("",
                "");
        strings[constants[29]] = decryptCipher("",
                "");
        strings[constants[30]] = decryptXor("",
                "");
        strings[constants[31]] = decryptDes("",
                "");
        strings[constants[32]] = decryptCipher("",
                "");
        strings[constants[22]] = decryptXor("",
                "");
        strings[constants[33]] = decryptCipher("",
                "");
        strings[constants[34]] = decryptDes("",
                "");
        strings[constants[35]] = decryptDes("",
                "");
        strings[constants[36]] = decryptCipher("",
                "");
        strings[constants[37]] = decryptCipher("",
                "");
        strings[constants[38]] = decryptCipher("",
                "");
        strings[constants[39]] = decryptCipher("",
                "");
        strings[constants[14]] = decryptCipher("",
                "");
        strings[constants[40]] = decryptCipher("",
                "");
        strings[constants[26]] = decryptDes("",
                "");
        strings[constants[41]] = decryptCipher("",
                "");
        strings[constants[42]] = decryptXor("",
                "");
        strings[constants[43]] = decryptDes("",
                "");
        strings[constants[44]] = decryptDes("",
                "");
        strings[constants[24]] = decryptDes("",
                "");
        strings[constants[45]] = decryptXor("",
                "");
        strings[constants[46]] = decryptXor("",
                "");
        strings[constants[47]] = decryptXor("",
                "");
        strings[constants[48]] = decryptXor("",
                "");
        strings[constants[12]] = decryptCipher("",
                "");
        strings[constants[49]] = decryptDes("",
                "");
        strings[constants[50]] = decryptDes("",
                "");
        strings[constants[51]] = decryptXor("", "");

        // pieces of the header image, handed to the image loader
        String[] chunks;
        (chunks = new String[constants[26]])[constants[2]] =
                strings[constants[27]];
        // The index pairs step through the table in parallel, so string entries 14 to 43 land in
        // chunks 0 to 29 in the same order. The array length is constants[26], which is 30.
        chunks[constants[3]] = strings[constants[28]];
        chunks[constants[4]] = strings[constants[29]];
        chunks[constants[1]] = strings[constants[30]];
        chunks[constants[6]] = strings[constants[31]];
        chunks[constants[8]] = strings[constants[32]];
        chunks[constants[9]] = strings[constants[22]];
        chunks[constants[13]] = strings[constants[33]];
        chunks[constants[0]] = strings[constants[34]];
        chunks[constants[15]] = strings[constants[35]];
        chunks[constants[16]] = strings[constants[36]];
        chunks[constants[23]] = strings[constants[37]];
        chunks[constants[19]] = strings[constants[38]];
        chunks[constants[25]] = strings[constants[39]];
        chunks[constants[27]] = strings[constants[14]];
        chunks[constants[28]] = strings[constants[40]];
        chunks[constants[29]] = strings[constants[26]];
        chunks[constants[30]] = strings[constants[41]];
        chunks[constants[31]] = strings[constants[42]];
        chunks[constants[32]] = strings[constants[43]];
        chunks[constants[22]] = strings[constants[44]];
        chunks[constants[33]] = strings[constants[24]];
        chunks[constants[34]] = strings[constants[45]];
        chunks[constants[35]] = strings[constants[46]];
        chunks[constants[36]] = strings[constants[47]];
        chunks[constants[37]] = strings[constants[48]];
        chunks[constants[38]] = strings[constants[12]];
        chunks[constants[39]] = strings[constants[49]];
        chunks[constants[14]] = strings[constants[50]];
        chunks[constants[40]] = strings[constants[51]];
        iconChunks = chunks;

        // Fourteen slots (constants[27]). RED at index 6 is where buildLayout ends the first
        // swatch row.
        Color[] colors;
        (colors = new Color[constants[27]])[constants[2]] = null;
        colors[constants[3]] = Color.BLACK;
        colors[constants[4]] = Color.DARK_GRAY;
        colors[constants[1]] = Color.GRAY;
        colors[constants[6]] = Color.LIGHT_GRAY;
        colors[constants[8]] = Color.WHITE;
        colors[constants[9]] = Color.RED;
        colors[constants[13]] = Color.PINK;
        colors[constants[0]] = Color.ORANGE;
        colors[constants[15]] = Color.YELLOW;
        colors[constants[16]] = Color.GREEN;
        colors[constants[23]] = Color.CYAN;
        colors[constants[19]] = Color.BLUE;
        colors[constants[25]] = Color.MAGENTA;
        palette = colors;
    }

    /**
     * Read after the block above has assigned palette, which the textual order of static
     * initialisation guarantees.
     */
    private static final int paletteSize = palette.length;

    static boolean isNotEqual(int a, int b) {
        if (a != b) return true;
        return false;
    }

    @Override
    public final Dimension getPreferredSize() {
        // Fixed at 200 by 137 pixels. The layout's rightmost swatch ends at x 186 and its lowest
        // swatch at y 127, both inside this size.
        return new Dimension(constants[20], constants[21]);
    }

    /**
     * Nodes are built before the listener is added, so every press sees a filled list. The host
     * must already hold its pieces, because buildLayout counts them.
     */
    public NodeBoard(GridPanel host) {
        this.host = host;
        buildLayout();
        addMouseListener(this);
    }

    // Base64 data decrypted with DES, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(String data, String key) {
        try {
            // The digest is cut to its first 8 bytes, the DES key length. Cipher mode 2 is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[0]), "DES");
            Cipher cipher;
            (cipher = Cipher.getInstance("DES")).init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from digest lookup to padding, is printed and turns into a null result,
            // so callers can receive null.
            e.printStackTrace();
        }
        return null;
    }

    // Base64 data XORed character by character with the repeating key
    private static String decryptXor(String data, String key) {
        // Base64 is decoded to UTF-8 text first, so the XOR works on chars rather than bytes.
        // Nothing is caught here, so malformed Base64 reaches the caller as an exception.
        String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = constants[2];
        char[] dataChars = decoded.toCharArray();
        int k = dataChars.length;
        for (int j = constants[2]; isLessThan(j, k); j++) {
            // i and j advance together, so i % keyChars.length cycles the key: with a 3-char key,
            // data char 3 reuses key char 0. The key must be non-empty whenever the data yields at
            // least one char.
            builder.append((char) (dataChars[j] ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(builder);
    }

    // Base64 data decrypted with a key made from the full digest of the key string
    private static String decryptCipher(String data, String key) {
        try {
            // Unlike decryptDes, the whole digest is the key, so the key length equals the digest
            // length. Decryption failures become null, as in decryptDes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher;
            (cipher = Cipher.getInstance("")).init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addNode(Node node) {
        this.nodes.add(node);
    }

    private static void drawTargetNode(Graphics graphics, Node node) {
        // Passes the node centre: for a 28-pixel target node that is 14 pixels right of and below
        // the corner. target is passed through unchanged.
        GridPanel.drawRobot(graphics, node.x + node.size / constants[4], node.y + node.size / constants[4], node.target, node.size);
    }

    private void drawValueNode(Graphics graphics, Node node) {
        // The selected counter gets thickness 3, others 1. The beeper is drawn at the node centre
        // with size 28 and shows the node's value.
        int thickness = isSame(node, this.selected) ? constants[1] : constants[3];
        GridPanel.drawBeeper(graphics, node.x + node.size / constants[4], node.y + node.size / constants[4], constants[14], node.value, thickness, this);
    }

    private void drawHeader(Graphics graphics) {
        // Draws the cached image at the anchor corner, then a beeper 17 pixels right and 28 down
        // from it. The beeper shows the first piece's count, or 0 when there is no piece.
        int x = this.preview.x;
        int y = this.preview.y;
        int beepers;
        // Loaded once; later calls reuse the image.
        if (isSame(this.icon, null)) {
            this.icon = ImageLoader.loadImage(iconChunks);
        }
        graphics.drawImage(this.icon, this.preview.x, this.preview.y, this);
        x += 17;
        y += 28;
        KarelRobot robot;
        // The first piece is cast to KarelRobot, and a null piece gives a count of 0.
        if ((robot = (KarelRobot) this.host.getFirstPiece()) == null) {
            beepers = constants[2];
        } else {
            beepers = robot.beepers;
        }

        GridPanel.drawBeeper(graphics, x, y, constants[14],
                beepers, constants[3], this);
    }

    private void drawLabelNode(Graphics graphics, Node node) {
        int thickness = isSame(node, this.selected) ? constants[1] : constants[3];
        drawBox(graphics, node.x, node.y, node.size, thickness, null);
        // Centres a 12-by-2 bar: for size 20, x gains (20-12+1)/2 = 4 and y gains (20+1)/2 = 10,
        // and the bar starts one pixel above y.
        int x = node.x + (node.size - constants[19] + constants[3]) / constants[4];
        int y = node.y + (node.size + constants[3]) / constants[4];
        // A label equal to strings[11] gets a gray outlined bar, and every other label a solid bar
        // in the black that drawBox left set.
        if (node.label.equals(strings[constants[23]])) {
            graphics.setColor(Color.GRAY);
            graphics.drawRect(x, y - constants[3], constants[19], constants[4]);
            graphics.setColor(Color.BLACK);
        } else {
            graphics.fillRect(x, y - constants[3], constants[19], constants[4]);
        }
    }

    private void paintNodeByKind(Graphics graphics, Node node) {
        // Clears the widest border first. The three-pixel outline reaches from x-2 to x+size+2,
        // which is size+5 pixels, the same as side; for size 20 that is 25.
        graphics.setColor(getBackground());
        int side = node.size + constants[6] + constants[3];
        graphics.fillRect(node.x - constants[4], node.y - constants[4], side, side);
        graphics.setColor(Color.BLACK);
        // The cases are kinds 2 colour, 1 text, 3 target and 4 counter. Kind 5 and any other kind
        // are only cleared.
        switch (node.kind) {
            case 2:
                drawNodeBox(graphics, node);
                break;
            case 1:
                drawLabelNode(graphics, node);
                break;
            case 3:
                drawTargetNode(graphics, node);
                break;
            case 4:
                drawValueNode(graphics, node);
        }
    }

    private void drawNodeBox(Graphics graphics, Node node) {
        int thickness = isSame(node, this.selected) ? constants[1] : constants[3];
        Color color = node.fill;
        int x;
        // a node without a colour is drawn as a white square with a small cross
        if (color == null) {
            x = node.x + node.size / constants[4];
            int y = node.y + node.size / constants[4];
            graphics.setColor(Color.WHITE);
            graphics.fillRect(node.x, node.y, node.size, node.size);
            graphics.setColor(Color.BLACK);
            graphics.drawLine(x - constants[3], y, x + constants[3], y);
            graphics.drawLine(x, y - constants[3], x, y + constants[3]);
        }
        // With a null colour drawBox adds only the border over the white square; otherwise it
        // fills with the colour first.
        drawBox(graphics, node.x, node.y, node.size, thickness, color);
    }

    public final void buildLayout() {
        // A new list drops all earlier nodes before the rows are rebuilt.
        this.nodes = new ArrayList<>();
        int x = constants[0];
        int y = constants[1];
        // First row at y 3: text nodes at x 8 and 34, then counters 26 apart at 66, 92, 118, 144
        // and 170 with values 1, -1, -2, 0 and 99999999.
        addTextNode(x, y, strings[constants[2]]);
        x += 26;
        addTextNode(x, y, strings[constants[3]]);
        x += 32;
        addCounterNode(x, y, strings[constants[4]], constants[3]);
        x += 26;
        addCounterNode(x, y, strings[constants[1]], constants[5]);
        x += 26;
        addCounterNode(x, y, strings[constants[6]], constants[7]);
        x += 26;
        addCounterNode(x, y, strings[constants[8]], constants[2]);
        x += 26;
        addCounterNode(x, y, strings[constants[9]], constants[10]);
        // Target nodes, the header and the palette exist only when the host holds exactly one
        // piece. With no piece or several, only the first row is built.
        boolean singlePiece = isEqual(this.host.pieces.size(), constants[3]);

        if (singlePiece) {
            KarelRobot robot = (KarelRobot) this.host.getFirstPiece();
            x = constants[0];
            y += 28;
            // Header anchor at x 110 (8+56+6+40) on the row at y 31.
            createPreviewNode(x + constants[11] + constants[9] + constants[12], y);
            // Two-by-two block of 28-pixel target nodes at (8,31), (36,31), (8,59) and (36,59),
            // with targets 1, 0, 3 and 2.
            addTargetNode(x, y, strings[constants[13]], constants[3]);
            x += 28;
            addTargetNode(x, y, strings[constants[0]], constants[2]);
            x = constants[0];
            addTargetNode(x, y + constants[14], strings[constants[15]], constants[1]);
            x += 28;
            addTargetNode(x, y + constants[14], strings[constants[16]], constants[4]);
            if (robot instanceof ProgramRunner) {
                int rowStart = constants[17];
                x = rowStart;
                // Swatch rows start at y 95: 31 plus max(56,47) plus 8.
                y += Math.max(constants[11], constants[18]) + constants[0];
                for (int m = constants[2]; isLessThan(m, paletteSize); m++) {
                    // x grows before each swatch, so the first 12-pixel swatch sits at 66 and the
                    // seventh at 174.
                    x += 18;
                    addColorNode(x, y, constants[19], palette[m]);
                    // the palette wraps to a new row after red
                    if (isSame(palette[m], Color.RED)) {
                        // After red (index 6), the second row of seven restarts at x 66 on y 115.
                        x = rowStart;
                        y += 20;
                    }
                }
            }
        }
        // The first text node starts selected; by this point the list always holds at least seven
        // nodes.
        this.selected = this.nodes.get(constants[2]);
    }

    /**
     * Each pass draws a square one pixel further out: thickness 3 gives outlines at offsets 0, 1
     * and 2. The border therefore grows outward and leaves the fill uncovered.
     */
    private static void drawBox(Graphics graphics, int x, int y, int size, int thickness, Color color) {
        if (color != null) {
            graphics.setColor(color);
            graphics.fillRect(x, y, size, size);
        }
        graphics.setColor(Color.BLACK);
        for (int i = constants[2]; isLessThan(i, thickness); i++) {
            graphics.drawRect(x - i, y - i, size + constants[4] * i, size + constants[4] * i);
        }
    }

    private Node addCounterNode(int x, int y, String label, int value) {
        Node node;
        (node = new Node(constants[6], x, y, constants[22])).label = label;
        node.value = value;
        addNode(node);
        return node;
    }

    private Node addTextNode(int x, int y, String label) {
        Node node;
        (node = new Node(constants[3], x, y, constants[22])).label = label;
        addNode(node);
        return node;
    }

    private Node addColorNode(int x, int y, int size, Color color) {
        Node node;
        (node = new Node(constants[4], x, y, size)).fill = color;
        addNode(node);
        return node;
    }

    private Node createPreviewNode(int x, int y) {
        // Size 0 and not added to nodes, so no kind is painted for it and the node search never
        // finds it; only its corner is used.
        this.preview = new Node(constants[8], x, y, constants[2]);
        return this.preview;
    }

    private Node addTargetNode(int x, int y, String label, int target) {
        Node node;
        (node = new Node(constants[1], x, y, constants[14])).label = label;
        node.target = target;
        addNode(node);
        return node;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        Point point = event.getPoint();
        boolean hit = this.preview == null;
        // first check whether the press landed on the header image
        if (!hit) {
            int x = this.preview.x;
            int y = this.preview.y;
            // The header area is open on all sides: x strictly between the anchor x and x+35, and
            // y strictly between the anchor y and y+47.
            if ((isGreater(point.x, x)) && (isLessThan(point.x, x + constants[24])) && (isGreater(point.y, y)) && (isLessThan(point.y, y + constants[18])))
                hit = constants[3] != 0;
            else {
                hit = constants[2] != 0;
            }
        } else {
            hit = constants[2] != 0;
        }
        if (hit) {
            // A header press acts only when a counter is selected and a piece exists. The count
            // and the counter's value go to GridPanel.resolveLimit, and the result is stored as
            // the new count.
            if (this.selected != null) {
                KarelRobot robot;
                if (isEqual(this.selected.kind, constants[6])) {
                    if ((robot = (KarelRobot) this.host.getFirstPiece()) != null) {
                        robot.beepers = GridPanel.resolveLimit(robot.beepers, this.selected.value);
                        // The header is redrawn at once through a temporary Graphics, which is
                        // then disposed, and a full repaint is also queued.
                        final Graphics graphics = getGraphics();
                        drawHeader(graphics);
                        graphics.dispose();
                        repaint();
                    }
                }
            }
        } else {
            // Otherwise the first node in list order whose square holds the point wins. Left and
            // top edges count but right and bottom do not, so a 20-pixel node at x 66 takes x 66
            // to 85.
            Node found = null;
            Iterator<Node> iterator;
            for (iterator = this.nodes.iterator(); ; ) {
                if (!iterator.hasNext()) break;
                Node candidate;
                if ((Node.isAtLeast(point.x, (candidate = iterator.next()).x)) && (Node.isLess(point.x, candidate.x + candidate.size)) && (Node.isAtLeast(point.y, candidate.y)) && (Node.isLess(point.y, candidate.y + candidate.size))) {
                    hit = Node.constants[0] != 0;
                } else {
                    hit = Node.constants[1] != 0;
                }
                if (hit) {
                    found = candidate;
                    break;
                }
            }
            if (found != null) {
                // Target nodes act on the piece and leave the selection unchanged; the host is
                // repainted even when no piece exists.
                if (isEqual(found.kind, constants[1])) {
                    KarelRobot robot;
                    if ((robot = (KarelRobot) this.host.getFirstPiece()) != null) {
                        robot.setX(found.target);
                    }
                    this.host.repaint();
                } else {
                    // Any other node becomes selected. It is repainted first with the thick
                    // border, then the old selection is cleared and repainted with the thin one.
                    this.previous = this.selected;
                    this.selected = found;
                    final Graphics graphics = getGraphics();
                    paintNodeByKind(graphics, found);
                    paintNodeByKind(graphics, this.previous);
                    graphics.dispose();
                    repaint();
                }
            }
        }
    }

    /**
     * Only presses matter; the remaining MouseListener callbacks must exist but do nothing.
     */
    @Override
    public final void mouseReleased(MouseEvent event) {
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
    }

    @Override
    public final void mouseExited(MouseEvent event) {
    }

    static boolean isNonZero(int a) {
        if (a != 0) return true;
        return false;
    }

    /**
     * Compares references, not equals; it is used for node, image and colour identity.
     */
    private static boolean isSame(Object a, Object b) {
        if (a == b) return true;
        return false;
    }

    private static boolean isLessThan(int a, int b) {
        if (a < b) return true;
        return false;
    }

    private static boolean isGreater(int a, int b) {
        if (a > b) return true;
        return false;
    }

    static boolean isEqual(int a, int b) {
        if (a == b) return true;
        return false;
    }

    @Override
    public final void paintComponent(Graphics graphics) {
        // super clears the component, antialiasing is switched on, and the nodes are painted in
        // list order. The header is drawn last, and only when the anchor exists.
        super.paintComponent(graphics);
        GraphicsUtil.setAntialias(graphics, constants[3] != 0);
        Iterator<Node> iterator = this.nodes.iterator();
        while (iterator.hasNext())
            paintNodeByKind(graphics, iterator.next());
        if (this.preview != null) {
            drawHeader(graphics);
        }
    }
}
