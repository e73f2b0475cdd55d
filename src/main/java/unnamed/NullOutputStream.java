package unnamed;

import java.io.OutputStream;

/**
 * OutputStream that drops everything written to it.
 */
final class NullOutputStream extends OutputStream {
    @Override
    public final void write(int b) {
    }
}
