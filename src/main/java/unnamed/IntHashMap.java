/*
 * Maps int keys to int values in a fixed table of 2053 slots using linear probing, with no
 * resizing or removal; put and get walk the same probe path from the key's slot, stepping forward
 * and wrapping to 0.
 */
package unnamed;

// Open-addressing map from int keys to int values; get returns -1 for a missing key
final class IntHashMap {

    private static int[] constants;

    static {
        constants = new int[2];
        constants[0] = 2053;
        constants[1] = -1;
    }

    private Entry[] table = new Entry[constants[0]];

    final int get(int key) {
        // floorMod keeps negative keys in range, so -1 maps to slot 2052; a stored value of -1
        // looks the same as a missing key.
        int index = Math.floorMod(key, table.length);
        while (true) {
            if (table[index] != null) {
                if (table[index].key != key) {
                    ++index;
                    index %= table.length;
                    continue;
                }
            }
            break;
        }
        if (table[index] != null) {
            return table[index].value;
        } else return constants[1];
    }

    final void put(int key, int value) {
        int index = Math.floorMod(key, table.length);
        while (true) {
            if (table[index] != null && table[index].key != key) {
                index++;
                index %= table.length;
                continue;
            }
            break;
        }
        // When the key is already present its entry is replaced, so repeated puts keep only the
        // latest value.
        table[index] = new Entry(key, value);
    }

    static final class Entry {
        int value;
        int key;

        Entry(int key, int value) {
            this.key = key;
            this.value = value;
        }
    }

}
