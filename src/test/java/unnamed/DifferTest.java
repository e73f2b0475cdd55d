/*
 * Checks the hunks that Differ.computeDiff returns for pairs of string arrays. Read from these
 * cases, each Hunk holds the first and last changed index in the first array, then the first and
 * last in the second array, with -1 as the end of a side that has no items.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DifferTest {
    private static List<Differ.Hunk> diff(String[] first, String[] second) {
        return new Differ(first, second).computeDiff();
    }

    @Test
    void equalArraysGiveNoHunk() {
        assertTrue(diff(new String[] {"a", "b", "c"}, new String[] {"a", "b", "c"}).isEmpty());
    }

    @Test
    void insertionDeletionAndChangeGiveOneHunkEach() {
        // an item only in the second array is an "add", one only in the first a "del"; -1 marks an empty side
        assertEquals(List.of(new Differ.Hunk(1, -1, 1, 1)), diff(new String[] {"a", "c"}, new String[] {"a", "b", "c"}));
        assertEquals(List.of(new Differ.Hunk(1, 2, 1, -1)), diff(new String[] {"a", "b", "c", "d"}, new String[] {"a", "d"}));
        assertEquals(List.of(new Differ.Hunk(1, 1, 1, 1)), diff(new String[] {"a", "x", "c"}, new String[] {"a", "b", "c"}));
    }

    @Test
    void changesWithCommonItemsBetweenGiveOneHunkEach() {
        // Trace: y becomes q at index 1 on both sides, z is kept, and w at first index 3 is
        // deleted, its second-side start being 3, just past the end of the second array.
        assertEquals(List.of(new Differ.Hunk(1, 1, 1, 1), new Differ.Hunk(3, 3, 3, -1)),
                diff(new String[] {"x", "y", "z", "w"}, new String[] {"x", "q", "z"}));
    }

    @Test
    void movingTheLastItemToTheFrontKeepsTheOthersInPlace() {
        // Trace: the common run a, b, c is kept, so d shows up as an insertion at second index 0
        // and as a deletion at first index 3, whose second-side start 4 is the position after the
        // kept items.
        assertEquals(List.of(new Differ.Hunk(0, -1, 0, 0), new Differ.Hunk(3, 3, 4, -1)),
                diff(new String[] {"a", "b", "c", "d"}, new String[] {"d", "a", "b", "c"}));
    }
}
