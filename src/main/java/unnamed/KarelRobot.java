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

    private static String[] string = new String[68];

    static {
        int i = 0;
        string[i++] = decryptDes("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decryptDes("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decryptDigestKey("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");
        string[i++] = decodeXor("", "");

        String[] args = new String[2];
        args[0] = string[66];
        args[1] = string[67];
    }

    private static String decodeXor(String input, String key) {
        final String s = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = 0;
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(final String encryptedText, final String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = Arrays.copyOf(sha.digest(password.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] enc = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(enc), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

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

    public GridPanel world;
    private int column = (1);
    private int row = (1);
    private int direction = (1);
    int beepers;

    private boolean verbose = (0 != 0);

    @Override
    public void setLocation(int column, int row) {
        if (world != null) {
            if (world.isOpen(column, row)) {
                fail(KarelRobot.string[43]);
            }
            final KarelRobot robot = (KarelRobot) world.pieceAt(column, row);
            if (robot == this) return;
            if (robot != null) {
                fail(KarelRobot.string[44]);
            }
        }
        final int oldC = this.column;
        final int oldR = this.row;
        this.column = column;
        this.row = row;
        if (world != null) {
            world.markCell(column, row);
            world.markCell(oldC, oldR);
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

    @Override
    public final void setX(int dx) {
        direction = dx;
        if (world != null) {
            world.markCell(column, row);
        }
    }

    @Override
    public final void setY(int dy) {
        beepers = dy;
    }

    @Override
    public final int getX() {
        return beepers;
    }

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

    protected final void print(String line) {
        if (verbose) {
            System.err.flush();
            KarelRobot.this.pause(10.0);
            System.out.println(line);
            System.out.flush();
        }
    }

    private void fail(String detail) {
        AlertDisplay e = new AlertDisplay(detail);
        if (verbose) {
            String line = "" + detail + "\n";
            // Only frames whose class matches none of the listed prefixes are reported
            for (StackTraceElement frame : e.getStackTrace()) {
                String path = frame.getClassName();
                if (path.startsWith(KarelRobot.string[45])) {
                } else if (path.startsWith(KarelRobot.string[46])) {
                } else if (path.startsWith(KarelRobot.string[47])) {
                } else if (path.startsWith(KarelRobot.string[48])) {
                } else if (path.startsWith(KarelRobot.string[49])) {
                } else if (path.startsWith(KarelRobot.string[50])) {
                } else if (path.startsWith(KarelRobot.string[51])) {
                } else {
                    line += "  " + frame.getFileName() + "" + frame.getLineNumber() +
                            "" + StringCrypto.replacePattern(frame.getClassName()) + "" + frame.getMethodName()
                            + "\n";
                }
            }
            this.printError(line);
        }
        throw e;
    }

    protected final void failWithoutWorld(String detail) {
        if (world == null) {
            fail(detail + "");
        }
    }

    @Override
    public final void setListener(GridPanel editorFrame) {
        world = editorFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        super.actionPerformed(evt);
    }

    public final void move() {
        print(KarelRobot.string[26]);
        failWithoutWorld(KarelRobot.string[27]);
        if (world.hasWall(column, row, direction)) {
            fail(KarelRobot.string[28]);
        }
        final Point dest = GridPanel.neighborAt(column, row, direction);
        setLocation(dest);
        world.finishEditing();
        final Point location = getLocation();
        final int clue = world.getClue(location);
        final Color color = world.colorAt(location);
        print(
                "" + location.x +
                        "" + location.y +
                        (((clue > 0)) ?
                                ("" + clue + "" + ((clue == 1) ? ((KarelRobot.string[10])) : ((KarelRobot.string[11]))))
                                : ((KarelRobot.string[12]))) +
                        (((color != null)) ?
                                ("" + BaseOrganism.colorName(color))
                                : ((KarelRobot.string[13])))
        );
    }

    public final void turnLeft() {
        print(KarelRobot.string[52]);
        failWithoutWorld(KarelRobot.string[53]);
        final int newDirection = GridPanel.previousDirection(direction);
        setX(newDirection);
        world.finishEditing();
        print("" + GridPanel.directionName(newDirection).toLowerCase());
    }

    public final void putBeeper() {
        print(KarelRobot.string[38]);
        failWithoutWorld(KarelRobot.string[39]);
        final int nb = beepers;
        if (isLessThan(nb, 1)) {
            fail(KarelRobot.string[40]);
        }
        final int newNb = GridPanel.addSafe(nb, -1);
        beepers = newNb;
        final int nr = GridPanel.addSafe(world.clueAt(column, row), +1);
        world.setClueAt(column, row, nr);
        world.finishEditing();
        print("" + nr);
        if (isNotEqual(newNb, 99999999)) {
            print("" + newNb);
        }
    }

    public final void pickBeeper() {
        print(KarelRobot.string[35]);
        failWithoutWorld(KarelRobot.string[36]);
        final int nr = world.clueAt(column, row);
        if (isLessThan(nr, 1)) {
            fail(KarelRobot.string[37]);
        }
        final int newNr = GridPanel.addSafe(nr, -1);
        world.setClueAt(column, row, newNr);
        final int nb = GridPanel.addSafe(beepers, +1);
        beepers = nb;
        world.finishEditing();
        if (newNr > 0) {
            print("" + newNr);
        }
        if (isNotEqual(nb, 99999999)) {
            print("" + nb);
        }
    }

    @Override
    public final void start(String[] args) {
        KarelProgram program = new KarelProgram();
        program.setRobot(this);
        program.run(args);
    }

    public final void printLocation() {
        print(KarelRobot.string[14]);
        final Point location = getLocation();
        final int clue = world.getClue(location);
        final Color color = world.colorAt(location);
        print(
                "" + location.x +
                        "" + location.y +
                        (((clue > 0)) ?
                                ("" + clue + "" + ((clue == 1) ? ((KarelRobot.string[15])) : ((KarelRobot.string[16]))))
                                : ((KarelRobot.string[17]))) +
                        (((color != null)) ?
                                ("" + BaseOrganism.colorName(color))
                                : ((KarelRobot.string[18])))
        );
        final int beepers = this.beepers;
        if (isNotEqual(beepers, 99999999))
            print("" + beepers);
    }

    public final void printStatus() {
        print(KarelRobot.string[19]);
        print("" + world.width + "" + world.height);
        final Point location = getLocation();
        final int clue = world.getClue(location);
        final Color color = world.colorAt(location);
        print(
                "" + location.x +
                        "" + location.y +
                        (((clue > 0)) ?
                                ("" + clue + "" + ((clue == 1) ? ((KarelRobot.string[20])) : ((KarelRobot.string[21]))))
                                : ((KarelRobot.string[22]))) +
                        (((color != null)) ?
                                ("" + BaseOrganism.colorName(color))
                                : ((KarelRobot.string[23])))
        );
        final int beepers = this.beepers;
        print("" + (isEqual(beepers, 99999999) ?
                (KarelRobot.string[24]) : String.valueOf(beepers)));
        print(KarelRobot.string[25]);
    }

}
