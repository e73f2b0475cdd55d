/*
 * Pins the behaviour of small standalone helpers with direct calls and literal expected values,
 * one test per helper. The only state shared across tests is the set of JVM system properties that
 * the property test writes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UtilitiesTest {
    @Test
    void mapOfKeepsOrderSkipsNullPairsAndRefusesAnOddCount() {
        // Arguments pair up as key then value; (null, 3) and ("c", null) are dropped because one
        // part is null, which leaves b, a, d in argument order.
        final Map<String, Integer> map = MapBuilder.mapOf("b", 2, "a", 1, null, 3, "c", null, "d", 4);
        assertEquals(List.of("b", "a", "d"), new ArrayList<>(map.keySet()));
        assertEquals(4, map.get("d"));
        // Three arguments leave a key with no value, so an IllegalArgumentException is expected.
        assertThrows(IllegalArgumentException.class, () -> MapBuilder.mapOf("a", 1, "b"));
    }

    @Test
    void methodsSortByNameThenBySignature() throws NoSuchMethodException {
        final Method valueOfChars = String.class.getMethod("valueOf", char[].class);
        final Method valueOfInt = String.class.getMethod("valueOf", int.class);
        final Method length = String.class.getMethod("length");
        final List<Method> methods = new ArrayList<>(List.of(valueOfInt, length, valueOfChars));
        methods.sort(MethodComparators.byName);
        // Names sort first, so length comes before both valueOf methods, and these are then
        // ordered by signature, the char[] form before the int form.
        assertEquals(List.of(length, valueOfChars, valueOfInt), methods);
        assertEquals(0, MethodComparators.byNameHash.compare(valueOfInt, valueOfInt));
        // byNameHash must give 0 for the same method and order the char[] valueOf before the int
        // one.
        assertTrue(MethodComparators.byNameHash.compare(valueOfChars, valueOfInt) < 0);
    }

    @Test
    void stringUtilsJoinSortAndTrim() {
        assertEquals("a-b-c", StringUtils.join(new String[] {"a", "b", "c"}, "-"));
        assertEquals("", StringUtils.join((String[]) null, "-"));
        assertEquals("x, y", StringUtils.join(Arrays.asList("x", "y"), ", "));
        assertEquals("abc", StringUtils.sortChars("cab"));
        // assertSame needs the very same String for two inputs with the same letters, so results
        // are expected to be shared, not built anew.
        assertSame(StringUtils.sortChars("ba"), StringUtils.sortChars("ab"));
        assertEquals("  text", StringUtils.trimTrailing("  text \t\n"));
        // An all-blank string trims to empty, and the line above shows that leading spaces are
        // kept.
        assertEquals("", StringUtils.trimTrailing("   "));
    }

    @Test
    void rootCauseFollowsTheChain() {
        final IllegalStateException root = new IllegalStateException();
        assertSame(root, ThrowableUtils.rootCause(new RuntimeException(new Exception(root))));
        // A throwable with no cause is its own root.
        assertSame(root, ThrowableUtils.rootCause(root));
    }

    @Test
    void propertyConfigReadsSystemProperties() {
        // These calls change JVM-wide properties that stay set after the test.
        System.setProperty("unnamed.test.count", "42");
        System.setProperty("unnamed.test.empty", "");
        assertEquals(42, PropertyConfig.getIntProperty("unnamed.test.count"));
        assertTrue(PropertyConfig.isPropertyEnabled("unnamed.test.count"));
        // A property set to the empty string counts as disabled, just like one that is not set.
        assertFalse(PropertyConfig.isPropertyEnabled("unnamed.test.empty"));
        assertFalse(PropertyConfig.isPropertyEnabled("unnamed.test.unset"));
    }

    @Test
    void publishNotifiesObserversWithTheValue() {
        final ObservableValue<String> value = new ObservableValue<>("label");
        final List<Object> seen = new ArrayList<>();
        value.addObserver((source, arg) -> seen.add(arg));
        value.publish("first");
        value.publish("second");
        assertEquals(List.of("first", "second"), seen);
        assertEquals("label", value.toString());
    }

    @Test
    void intHashMapTakesNegativeKeysAndReplacesAValue() {
        final IntHashMap map = new IntHashMap();
        map.put(-3, 1);
        map.put(-3, 2);
        assertEquals(2, map.get(-3));
        // get returns -1 for a key that was never put.
        assertEquals(-1, map.get(5));
    }

    @Test
    void registerTakesANameOnce() {
        final UniqueNameRegistry registry = new UniqueNameRegistry();
        assertTrue(registry.register("ada"));
        assertFalse(registry.register("ada"));
        assertTrue(registry.register("bob"));
    }
}
