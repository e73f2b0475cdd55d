/*
 * Pins down equality, hashing, text form and emptiness of Bounds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BoundsTest {
    @Test
    void equalAtFloatPrecisionWithTheSameHash() {
        final Bounds a = new Bounds(1.0, 2.0, 3.0, 4.0);
        // An offset of 1e-12 vanishes when the coordinate is compared at float precision, so the
        // two must be equal and hash alike, while 1.5 against 1.0 must not be equal.
        final Bounds b = new Bounds(1.0 + 1e-12, 2.0, 3.0, 4.0);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new Bounds(1.5, 2.0, 3.0, 4.0));
        assertEquals("[1.0, 2.0, 3.0x4.0]", a.toString());
    }

    @Test
    void emptyWhenASideIsZeroOrLess() {
        // A side at zero or below makes the bounds empty, even when the other side is positive.
        assertTrue(new Bounds(0, 0, 10, 0).isEmpty());
        assertTrue(new Bounds(0, 0, -1, 5).isEmpty());
        assertFalse(new Bounds(0, 0, 10, 5).isEmpty());
    }
}
