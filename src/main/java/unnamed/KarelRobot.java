/*
 * A robot that walks a grid world, turns, and moves beepers between its own stock and the corners
 * it stands on. Its own state is a column, a row, a direction and a carried beeper count; walls,
 * corner beepers, corner colours and occupancy belong to the attached GridPanel. Each command
 * prints a header, requires a world, checks its precondition, changes state, calls finishEditing
 * and then prints a report. Failed checks go through fail, which throws an AlertDisplay. Message
 * text comes from a static table that three decoding helpers fill when the class loads.
 */
package unnamed;

import adalab.karel.KarelProgram;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KarelRobot extends ActorBase implements Positionable, Runnable {

    /**
     * Message table shared by every instance and read by fixed index, such as 43 and 44 in
     * setLocation or 26 to 28 in move.
     */
    private static String[] strings = new String[68];

    static {
        // Entries are stored in the order of these statements, so reordering them would shift
        // every index used elsewhere in the class.
        int i = 0;
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decryptDes("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decryptDigestKey("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");
        strings[i++] = decodeXor("", "");

        String[] args = new String[2];
        args[0] = strings[66];
        args[1] = strings[67];
    }

    /**
     * Base64-decodes the input into a UTF-8 string, then XORs each character with the key
     * character at the same position, wrapping round the key.
     */
    private static String decodeXor(String input, String key) {
        final String s = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = 0;
        for (char c : s.toCharArray()) {
            // The key wraps by modulo. With a key of length 3, the character at index 4 is XORed
            // with keyChars[1].
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(sb);
    }

    /**
     * Hashes the password, keeps the first 8 bytes of the digest as the key, and decrypts the
     * Base64 text with the provider's default DES mode and padding.
     */
    private static String decryptDes(final String encryptedText, final String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // Arrays.copyOf truncates the digest to 8 bytes, the key length a DES SecretKeySpec
            // needs.
            byte[] key = Arrays.copyOf(sha.digest(password.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] enc = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            // Any exception, from the digest lookup through doFinal, is printed and turned into a
            // null result, so callers receive null instead of an exception.
            return new String(cipher.doFinal(enc), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like decryptDes but uses the whole digest as the key, with no truncation.
     */
    private static String decryptDigestKey(final String encryptedText, final String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] enc = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(enc), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void run() {
    }

    /**
     * Grid that owns walls, beepers, colours and which piece occupies each cell. It stays null
     * until setListener is called.
     */
    public GridPanel world;
    /**
     * Coordinates start at column 1, row 1.
     */
    private int column = 1;
    private int row = 1;
    /**
     * Direction code understood by GridPanel.neighborAt, previousDirection and directionName.
     */
    private int direction = 1;
    /**
     * Carried beepers. It may equal GridPanel.ENDLESS, which the print methods report differently
     * from an ordinary count.
     */
    int beepers;

    /**
     * The expression evaluates to false. print, printError and the trace report in fail produce
     * output only while this is true.
     */
    private boolean verbose = (0 != 0);

    @Override
    public void setLocation(int column, int row) {
        // Without a world, the bounds and occupancy checks are skipped and the coordinates are
        // simply stored.
        if (world != null) {
            if (world.isOutside(column, row)) {
                fail(KarelRobot.strings[43]);
            }
            // The occupant is cast to KarelRobot, so the cast fails if the cell holds another kind
            // of piece.
            final KarelRobot robot = (KarelRobot) world.pieceAt(column, row);
            // Moving onto its own cell returns early, without changing coordinates or marking any
            // cell.
            if (robot == this) return;
            if (robot != null) {
                fail(KarelRobot.strings[44]);
            }
        }
        // The old position is captured before the fields are overwritten, so both cells can be
        // marked afterwards.
        final int oldColumn = this.column;
        final int oldRow = this.row;
        this.column = column;
        this.row = row;
        // Both the new cell and the old cell are marked so that the world updates where the robot
        // arrived and where it left.
        if (world != null) {
            world.markCell(column, row);
            world.markCell(oldColumn, oldRow);
        }
    }

    @Override
    public void setLocation(Point loc) {
        this.setLocation(loc.x, loc.y);
    }

    private static boolean isLessThan(int i1, int i2) {
        return i1 < i2;
    }

    @Override
    public Point getLocation() {
        return new Point(column, row);
    }

    /**
     * Despite its name, setX stores the direction, and it marks the current cell because the
     * robot's facing there has changed.
     */
    @Override
    public final void setX(int direction) {
        this.direction = direction;
        if (world != null) {
            world.markCell(column, row);
        }
    }

    /**
     * Despite its name, setY stores the carried beeper count.
     */
    @Override
    public final void setY(int beepers) {
        this.beepers = beepers;
    }

    /**
     * getX returns the beeper count, mirroring setY.
     */
    @Override
    public final int getX() {
        return beepers;
    }

    /**
     * getY returns the direction, mirroring setX.
     */
    @Override
    public final int getY() {
        return direction;
    }

    private static boolean isNotEqual(int i1, int i2) {
        return i1 != i2;
    }

    private static boolean isEqual(int i1, int i2) {
        return i1 == i2;
    }

    private void printError(String line) {
        if (verbose) {
            System.out.println();
            System.out.flush();
            KarelRobot.this.pause(10.0);
            System.err.println(line);
            System.err.flush();
        }
    }

    /**
     * Flushes stderr and pauses before printing to stdout, so that interleaved output from the two
     * streams appears in order.
     */
    protected final void print(String line) {
        if (verbose) {
            System.err.flush();
            KarelRobot.this.pause(10.0);
            System.out.println(line);
            System.out.flush();
        }
    }

    /**
     * The exception is created first so that its stack trace can be reported. When verbose, only
     * frames whose class name matches none of the listed prefixes are appended. The exception is
     * thrown whether or not verbose is on.
     */
    private void fail(String detail) {
        AlertDisplay e = new AlertDisplay(detail);
        if (verbose) {
            String line = "" + detail + "\n";
            // Only frames whose class matches none of the listed prefixes are reported
            for (StackTraceElement frame : e.getStackTrace()) {
                String path = frame.getClassName();
                if (path.startsWith(KarelRobot.strings[45])) {
                } else if (path.startsWith(KarelRobot.strings[46])) {
                } else if (path.startsWith(KarelRobot.strings[47])) {
                } else if (path.startsWith(KarelRobot.strings[48])) {
                } else if (path.startsWith(KarelRobot.strings[49])) {
                } else if (path.startsWith(KarelRobot.strings[50])) {
                } else if (path.startsWith(KarelRobot.strings[51])) {
                } else {
                    line += "  " + frame.getFileName() + "" + frame.getLineNumber() +
                            "" + StringCrypto.replacePattern(frame.getClassName()) + "" + frame.getMethodName()
                            + "\n";
                }
            }
            // The frame lines go to stderr through printError, which again checks verbose.
            this.printError(line);
        }
        throw e;
    }

    /**
     * Commands call this before dereferencing world, so a robot with no world fails here instead
     * of later.
     */
    protected final void failWithoutWorld(String detail) {
        if (world == null) {
            fail(detail + "");
        }
    }

    @Override
    public final void setListener(GridPanel world) {
        this.world = world;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        super.actionPerformed(evt);
    }

    /**
     * The order of checks matters. The wall test uses the current direction before the destination
     * is computed, and setLocation then rejects a destination that is outside the grid or
     * occupied.
     */
    public final void move() {
        print(KarelRobot.strings[26]);
        failWithoutWorld(KarelRobot.strings[27]);
        if (world.hasWall(column, row, direction)) {
            fail(KarelRobot.strings[28]);
        }
        final Point dest = GridPanel.neighborAt(column, row, direction);
        setLocation(dest);
        // finishEditing runs only after the position has actually changed, because any failed
        // check has already thrown.
        world.finishEditing();
        final Point location = getLocation();
        final int onCorner = world.beepersAt(location);
        final Color color = world.colorAt(location);
        // The corner report chooses one of two texts when onCorner is 1 and the other when it is
        // above 1, uses a third text when it is 0, and names the colour when one is set.
        print(
                "" + location.x +
                        "" + location.y +
                        (onCorner > 0 ?
                                "" + onCorner + "" + (onCorner == 1 ? KarelRobot.strings[10] : KarelRobot.strings[11])
                                : KarelRobot.strings[12]) +
                        (color != null ?
                                "" + BaseOrganism.colorName(color)
                                : KarelRobot.strings[13])
        );
    }

    /**
     * Turns to GridPanel.previousDirection of the current direction. setX stores it and marks the
     * cell.
     */
    public final void turnLeft() {
        print(KarelRobot.strings[52]);
        failWithoutWorld(KarelRobot.strings[53]);
        final int newDirection = GridPanel.previousDirection(direction);
        setX(newDirection);
        world.finishEditing();
        print("" + GridPanel.directionName(newDirection).toLowerCase());
    }

    /**
     * Moves one beeper from the robot to its corner. The check runs before any change, so a robot
     * carrying 0 fails with both counts unchanged.
     */
    public final void putBeeper() {
        print(KarelRobot.strings[38]);
        failWithoutWorld(KarelRobot.strings[39]);
        final int carried = beepers;
        if (isLessThan(carried, 1)) {
            fail(KarelRobot.strings[40]);
        }
        // Both counts change through GridPanel.addSafe instead of plain arithmetic.
        final int newCarried = GridPanel.addSafe(carried, -1);
        beepers = newCarried;
        final int onCorner = GridPanel.addSafe(world.beepersAt(column, row), +1);
        world.setBeepersAt(column, row, onCorner);
        world.finishEditing();
        print("" + onCorner);
        // A carried count equal to GridPanel.ENDLESS is not printed.
        if (isNotEqual(newCarried, GridPanel.ENDLESS)) {
            print("" + newCarried);
        }
    }

    /**
     * Moves one beeper from the corner to the robot. An empty corner fails before either count
     * changes.
     */
    public final void pickBeeper() {
        print(KarelRobot.strings[35]);
        failWithoutWorld(KarelRobot.strings[36]);
        final int onCorner = world.beepersAt(column, row);
        if (isLessThan(onCorner, 1)) {
            fail(KarelRobot.strings[37]);
        }
        final int newOnCorner = GridPanel.addSafe(onCorner, -1);
        world.setBeepersAt(column, row, newOnCorner);
        final int carried = GridPanel.addSafe(beepers, +1);
        beepers = carried;
        world.finishEditing();
        // The remaining corner count is printed only when some beepers are left.
        if (newOnCorner > 0) {
            print("" + newOnCorner);
        }
        if (isNotEqual(carried, GridPanel.ENDLESS)) {
            print("" + carried);
        }
    }

    /**
     * Hands this robot to a new KarelProgram and runs it with the given arguments.
     */
    @Override
    public final void start(String[] args) {
        KarelProgram program = new KarelProgram();
        program.setRobot(this);
        program.run(args);
    }

    /**
     * Uses world directly without calling failWithoutWorld, so setListener must have been called
     * first.
     */
    public final void printLocation() {
        print(KarelRobot.strings[14]);
        final Point location = getLocation();
        final int onCorner = world.beepersAt(location);
        final Color color = world.colorAt(location);
        print(
                "" + location.x +
                        "" + location.y +
                        (onCorner > 0 ?
                                "" + onCorner + "" + (onCorner == 1 ? KarelRobot.strings[15] : KarelRobot.strings[16])
                                : KarelRobot.strings[17]) +
                        (color != null ?
                                "" + BaseOrganism.colorName(color)
                                : KarelRobot.strings[18])
        );
        // As in putBeeper, an ENDLESS stock is not printed.
        if (isNotEqual(beepers, GridPanel.ENDLESS))
            print("" + beepers);
    }

    /**
     * Prints the world's width and height, the same corner report as move, and the carried count.
     */
    public final void printStatus() {
        print(KarelRobot.strings[19]);
        print("" + world.width + "" + world.height);
        final Point location = getLocation();
        final int onCorner = world.beepersAt(location);
        final Color color = world.colorAt(location);
        print(
                "" + location.x +
                        "" + location.y +
                        (onCorner > 0 ?
                                "" + onCorner + "" + (onCorner == 1 ? KarelRobot.strings[20] : KarelRobot.strings[21])
                                : KarelRobot.strings[22]) +
                        (color != null ?
                                "" + BaseOrganism.colorName(color)
                                : KarelRobot.strings[23])
        );
        // An ENDLESS stock prints a fixed text instead of the number.
        print("" + (isEqual(beepers, GridPanel.ENDLESS) ?
                KarelRobot.strings[24] : String.valueOf(beepers)));
        print(KarelRobot.strings[25]);
    }

}
