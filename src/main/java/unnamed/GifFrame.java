/*
 * Holds one frame's palette indices, position, size, interlace flag and disposal; GifEncoder reads
 * these fields and the shared constants table to write each frame's control extension, descriptor
 * and data.
 */
package unnamed;

import java.awt.Point;

abstract class GifFrame {
    byte[] pixelIndices;
    Point offset;
    /**
     * Width and height start at -1.
     */
    int width = GifFrame.constants[0];
    int height = GifFrame.constants[0];
    boolean interlaced;
    int disposal;
    static int[] constants;

    static {
        constants = new int[10];
        constants[0] = -1;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 33;
        constants[4] = 249;
        constants[5] = 4;
        constants[6] = 2;
        constants[7] = 44;
        constants[8] = 64;
        constants[9] = 3;
    }

    static boolean isNonZero(int a) {
        return a != 0;
    }

    GifFrame() {
        this.offset = new Point(constants[1], constants[1]);
        // Defaults: offset at (0,0) and disposal 1.
        this.disposal = constants[2];
    }
}
