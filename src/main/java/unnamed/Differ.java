/*
 * Computes a list of hunks that mark where two object arrays differ, comparing elements with
 * equals. computeDiff first pairs up the common leading and trailing elements. It then finds a
 * longest chain of matching elements in the middle: insertCandidate keeps the ordered positions
 * table, and each accepted candidate gets a back-linked record, so the chain can be read back from
 * the last table key. The matches are flattened into an array indexed by new position, and a walk
 * over it opens and widens currentHunk through extendDelete and extendAdd, closing it at each
 * match. In a hunk, the del range holds new-array indexes and the add range holds old-array
 * indexes.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Differ {
    
    private Object[] newItems;
    
    private Object[] oldItems;
    
    /**
     * Keys run from 0 upward, and values are old-array indexes kept ascending in key order, so
     * insertCandidate can bisect over the keys; the map stays null until computeDiff creates it.
     */
    private TreeMap<Integer, Integer> positions;
    
    /**
     * Finished hunks; computeDiff appends to this list and returns this same list, so each call on
     * one object adds to what earlier calls left.
     */
    private List<Hunk> hunks = new ArrayList<>();
    
    /**
     * The hunk being grown by extendAdd and extendDelete; null between hunks.
     */
    private Hunk currentHunk;
    
    /**
     * Index 0 holds one, 1 holds zero, 2 holds the -1 marker for an empty side or empty table, 3
     * holds the link length, and 4 holds the halving divisor and the old-index link slot.
     */
    private static int[] constants;
    static {
        constants = new int[] {1, 0, -1, 3, 2};
    }
    
    private static boolean lessOrEqual(int x, int y) {
        return x <= y;
    }
    
    // Stores val in the sorted position map and returns its key, or null if val is already stored.
    private Integer insertCandidate(Integer val, Integer pos) {
        Integer k;
        // Fast path: a non-zero hint is used directly when val lies strictly between the values at
        // pos - 1 and pos, and val replaces the larger one; with hint 2 and values {0:1, 1:4,
        // 2:9}, val 6 replaces 9 and 2 is returned.
        if (isNonZero(pos)) {
            k = (positions.get(pos) != null) && (val != null) && (positions.get(pos).compareTo(val) > 0) ? constants[0] : constants[1];
            if (k != 0) {
                k = (positions.get(pos - constants[0]) != null) && ((val != null)
                                                                        ? positions.get(pos - constants[0]).compareTo(val) < 0
                                                                        : constants[0] != 0) ? constants[0] : constants[1];
                if (k != 0) {
                    positions.put(pos, val);
                    return pos;
                }
            }
        }
        // Without a usable hint the search covers keys 0 to the last key, and -1 marks an empty
        // table, which skips straight to the append below.
        int start = isNonZero(pos) ? pos.intValue() : (positions.size() > 0
                                                           ? positions.lastKey()
                                                                .intValue()
                                                           : constants[2]);
        k = start == constants[2] ? constants[1] : constants[0];
        if (k != 0) {
            // A val above the last stored value extends the table instead of being bisected.
            k = val.compareTo(positions.get(positions.lastKey())) > 0 ? constants[0] : constants[1];
            if (k == 0) {
                int low = constants[1];
                // Bisection over keys low..start: an equal value means val is already present;
                // otherwise low ends at the first key whose value exceeds val, and that value is
                // replaced, so with values {0:1, 1:4, 2:9} and val 5, i is 1 then 2, low ends at
                // 2, and 9 becomes 5.
                while (lessOrEqual(low, start)) {
                    int i = (start + low) / constants[4];
                    Integer middle = positions.get(i);
                    k = val.compareTo(middle) == 0 ? constants[0] : constants[1];
                    if (k != 0) {
                        return null;
                    }
                    low = val.compareTo(middle) > 0 ? i + constants[0] : low;
                    start = val.compareTo(middle) < 0 ? i - constants[0] : start;
                }
                positions.put(low, val);
                return low;
            }
        }
        // Appends after the last key, or at 0 for an empty table, where start is -1 so the
        // returned start + 1 is also 0.
        int key = positions.size() == 0 ? constants[1] : positions.lastKey().intValue() + constants[0];
        positions.put(key, val);
        return start + constants[0];
    }
    
    private static boolean isNonZero(Integer n) {
        // True only for a non-null value other than zero, so a hint of zero or null means no hint.
        return (n != null) && (n.intValue() != 0) ? constants[0] != 0 : constants[1] != 0;
    }
    
    /**
     * Widens the add side of the open hunk to cover old index prv, or opens a hunk at new index
     * nxt with delete end -1; because min and max are taken, a hunk opened by extendDelete with
     * add end -1 takes prv as its add end on the first call.
     */
    private void extendAdd(int nxt, int prv) {
        if (currentHunk == null) {
            currentHunk = new Hunk(nxt, constants[2], prv, prv);
        } else {
            currentHunk.addStart = Math.min(prv, currentHunk.addStart);
            currentHunk.addEnd = Math.max(prv, currentHunk.addEnd);
        }
    }
    
    /**
     * Mirror of extendAdd; a new hunk gets add start prv and add end -1, so it records the old
     * position at which the deletion sits even when nothing is added.
     */
    private void extendDelete(int nxt, int prv) {
        if (currentHunk == null) {
            currentHunk = new Hunk(nxt, nxt, prv, constants[2]);
        } else {
            currentHunk.delStart = Math.min(nxt, currentHunk.delStart);
            currentHunk.delEnd = Math.max(nxt, currentHunk.delEnd);
        }
    }
    
    /**
     * Sized lastKey + 1 so that new positions without a match stay null, and an empty map gives an
     * empty array; matches {0:0, 2:2, 3:3} yield [0, null, 2, 3].
     */
    private static Integer[] buildIndexArray(TreeMap<Integer, Integer> t) {
        Integer[] indexes = new Integer[(t.size() == 0) ? constants[1] : constants[0] + t.lastKey().intValue()];
        Iterator<Integer> iterator = t.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            Integer value = t.get(key);
            indexes[key.intValue()] = value;
        }
        return indexes;
    }
    
    /**
     * The arrays are kept as given; the prefix and suffix comparisons call equals on new-array
     * elements, so those elements must be non-null.
     */
    public Differ(Object[] newItems, Object[] oldItems) {
        this.newItems = newItems;
        this.oldItems = oldItems;
        this.positions = null;
    }
    
    private static boolean isEqual(int x, int y) {
        return x == y;
    }
    
    /**
     * For new [a, b, c, d] and old [a, x, c, d], the prefix and suffix give matches {0:0, 2:2,
     * 3:3}, the walk deletes new 1 and then adds old 1 into the same hunk, and the result is one
     * hunk with del [1, 1] and add [1, 1].
     */
    public final List<Hunk> computeDiff() {
        int nstart = constants[1];
        int nend = newItems.length - constants[0];
        int ostart = constants[1];
        int oend = oldItems.length - constants[0];
        TreeMap<Integer, Integer> matches = new TreeMap<>();
        // The common prefix pairs equal elements index for index and stops at the first
        // difference, leaving nstart and ostart there.
        for (; lessOrEqual(nstart, nend) && lessOrEqual(ostart, oend); nstart++, ostart++) {
            if (!newItems[nstart].equals(oldItems[ostart])) {
                break;
            }
            matches.put(nstart, ostart);
        }
        // The common suffix is walked from both ends, and the nstart and ostart bounds keep it
        // from reusing elements the prefix already took.
        while (lessOrEqual(nstart, nend) && lessOrEqual(ostart, oend) && newItems[nend].equals(oldItems[oend])) {
            matches.put(nend, oend);
            nend--;
            oend--;
        }
        // A TreeMap needs Comparable keys, so it is chosen only when the first new element is
        // Comparable; otherwise lookups rely on equals and hashCode.
        Map<Object, List<Integer>> oldObjects = (newItems.length > 0) && (newItems[constants[1]] instanceof Comparable) ? new TreeMap<>() : new HashMap<>();
        // Each old element in the middle range maps to its indexes in ascending order.
        for (int i = ostart; lessOrEqual(i, oend); i++) {
            Object oldObject = oldItems[i];
            List<Integer> occurList = oldObjects.get(oldObject);
            if (occurList == null) {
                occurList = new ArrayList<>();
                oldObjects.put(oldObject, occurList);
            }
            occurList.add(i);
        }
        positions = new TreeMap<>();
        Map<Integer, Object[]> links = new HashMap<>();
        for (int i = nstart; lessOrEqual(i, nend); i++) {
            Object item = newItems[i];
            List<Integer> occurrences = oldObjects.get(item);
            if (occurrences != null) {
                Integer startWith = constants[1];
                // Occurrences are offered from the highest old index down, so a lower index
                // offered later cannot be chained above a higher one taken for the same new
                // element; each returned key becomes the hint for the next candidate, and a null
                // return resets to no hint.
                for (ListIterator<Integer> it = occurrences.listIterator(occurrences.size()); it.hasPrevious();) {
                    Integer oldIndex = it.previous();
                    startWith = insertCandidate(oldIndex, startWith);
                    if (startWith != null) {
                        Integer previousIndex = startWith.intValue() - constants[0];
                        // Link layout: slot 0 holds the link stored for the previous key, slot 1
                        // the new index, and slot 2 the old index.
                        Object[] link = new Object[constants[3]];
                        link[constants[1]] = links.get(previousIndex);
                        link[constants[0]] = i;
                        link[constants[4]] = oldIndex;
                        links.put(startWith, link);
                    }
                }
            }
        }
        // Following the links back from the last key yields one matched pair per key, and these
        // pairs join the prefix and suffix pairs in matches.
        if (positions.size() > 0) {
            Object[] link = links.get(positions.lastKey());
            while (link != null) {
                matches.put((Integer) link[constants[0]], (Integer) link[constants[4]]);
                link = (Object[]) link[constants[1]];
            }
        }
        Integer[] indexes = buildIndexArray(matches);
        // Reset to the full array bounds, because the walk below covers both arrays from the
        // start.
        nend = newItems.length - constants[0];
        oend = oldItems.length - constants[0];
        int nindex;
        int oindex = constants[1];
        // The walk covers new indexes up to the last matched one; whatever follows is handled by
        // the tail loop.
        int indexesLen = indexes.length - constants[0];
        for (nindex = constants[1]; lessOrEqual(nindex, indexesLen); nindex++) {
            Integer match = indexes[nindex];
            // An unmatched new element is deleted; before a match, each old element below the
            // matched old index is added, and the match itself closes any open hunk.
            if (match == null) {
                extendDelete(nindex, oindex);
            } else {
                while (oindex < match.intValue()) {
                    extendAdd(nindex, oindex);
                    oindex++;
                }
                if (currentHunk != null) {
                    hunks.add(currentHunk);
                    currentHunk = null;
                }
                oindex++;
            }
        }
        boolean newDone = constants[1] != 0;
        boolean oldDone = constants[1] != 0;
        // Tail: once the new side is exhausted, the remaining old elements are added; once the old
        // side is exhausted, the remaining new elements are deleted; while both remain, each pass
        // deletes one and adds one, all into the same open hunk.
        while (lessOrEqual(nindex, nend) || lessOrEqual(oindex, oend)) {
            if ((isEqual(nindex, nend + constants[0])) && (lessOrEqual(oindex, oend))) {
                if ((!newDone) && (constants[1] != 0)) {
                    newDone = constants[0] != 0;
                } else {
                    while (lessOrEqual(oindex, oend)) {
                        extendAdd(nindex, oindex);
                        oindex++;
                    }
                }
            }
            if ((isEqual(oindex, oend + constants[0])) && (lessOrEqual(nindex, nend))) {
                if ((!oldDone) && (constants[1] != 0)) {
                    oldDone = constants[0] != 0;
                } else {
                    while (lessOrEqual(nindex, nend)) {
                        extendDelete(nindex++, oindex);
                    }
                }
            }
            if (lessOrEqual(nindex, nend)) {
                extendDelete(nindex++, oindex);
            }
            if (lessOrEqual(oindex, oend)) {
                extendAdd(nindex, oindex++);
            }
        }
        // A hunk still open after the tail has no closing match, so it is stored here.
        if (currentHunk != null) {
            hunks.add(currentHunk);
        }
        return hunks;
    }
    
    /**
     * One difference region: an end of -1 marks a side with nothing in it, while that side's start
     * still records the position the change sits at.
     */
    public static final class Hunk {
        
        public int delStart = ints[0];
        
        public int delEnd;
        
        public int addStart;
        
        public int addEnd;
        
        private static String[] strings;
        
        /**
         * Numbers used by index; strings is filled once at class load by the two helper methods,
         * and a slot is left null if its helper fails.
         */
        private static int[] ints;
        static {
            ints = new int[] {-1, 1, 0, 24, 16, 8, 2};
            strings = new String[ints[6]];
            strings[ints[2]] = decryptBlowfish("", "");
            strings[ints[1]] = decryptDes("", "");
        }
        
        /**
         * Shows both ranges as stored, zero-based, joined by the text in strings[1].
         */
        @Override
        public final String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("del: [" + delStart + ", " + delEnd + "]");
            buf.append(strings[ints[1]]);
            buf.append("add: [" + addStart + ", " + addEnd + "]");
            return buf.toString();
        }
        
        public Hunk(int delStart, int delEnd, int addStart, int addEnd) {
            this.delStart = delStart;
            this.delEnd = delEnd;
            this.addStart = addStart;
            this.addEnd = addEnd;
        }
        
        /**
         * Equal only to another Hunk whose four indexes all match.
         */
        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof Hunk)) {
                return ints[2] != 0;
            }
            Hunk hunk = (Hunk) o;
            return sameInt(delStart, hunk.delStart) && sameInt(delEnd, hunk.delEnd) && sameInt(addStart, hunk.addStart)
                       && sameInt(addEnd, hunk.addEnd) ? ints[1] != 0 : ints[2] != 0;
        }
        
        /**
         * On any exception it prints the stack trace and returns null, so the caller gets null
         * instead of an exception.
         */
        private static String decryptDes(String str, String k) {
            SecretKeySpec key = null;
            try {
                key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                                                          .digest(k.getBytes(StandardCharsets.UTF_8)), ints[5]),
                                        "DES");
                Cipher c = Cipher.getInstance("DES");
                c.init(ints[6], key);
                byte[] decrypted = c.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)));
                return new String(decrypted, StandardCharsets.UTF_8);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
        
        private static boolean sameInt(int x, int y) {
            return x == y;
        }
        
        private static boolean differentInt(int x, int y) {
            return x != y;
        }
        
        /**
         * Renders a zero-based range one-based: an end of -1 prints start unchanged, a one-element
         * range prints one number, and a longer range prints both ends joined by strings[0]; (2,
         * 4) gives 3 and 5 around the joiner, (2, 2) gives 3, and (2, -1) gives 2.
         */
        public static String formatRange(int start, int end) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(sameInt(end, ints[0]) ? start : start + ints[1]);
            if (differentInt(end, ints[0]) && differentInt(start, end)) {
                buffer.append(strings[ints[2]]).append(end + ints[1]);
            }
            return buffer.toString();
        }
        
        @Override
        public final int hashCode() {
            return delStart << ints[3] + delEnd << ints[4] + addStart << ints[5] + addEnd;
        }
        
        /**
         * Same failure handling as decryptDes: a stack trace, then null.
         */
        private static String decryptBlowfish(String str, String text) {
            SecretKeySpec key = null;
            try {
                key = new SecretKeySpec(MessageDigest.getInstance("").digest(text.getBytes(StandardCharsets.UTF_8)),
                                        "Blowfish");
                Cipher c = Cipher.getInstance("Blowfish");
                c.init(ints[6], key);
                byte[] decrypted = c.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)));
                return new String(decrypted, StandardCharsets.UTF_8);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }
}
