/*
 * Parses attribute text into a map of names to values that keeps the order in which names first
 * appeared, then answers lookups by name, converting a value to int or double on request and
 * rethrowing a bad number wrapped.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads {@code name=value} attributes, separated by blanks or commas; a name alone has the value "".
 */
final class AttributeReader {
    final Map<String, String> constraints;

    /**
     * Tokens split on spaces, tabs, newlines, commas and semicolons; a repeated name takes its
     * later value but keeps its first position.
     */
    AttributeReader(String text, String[] names) {
        constraints = new LinkedHashMap<>();
        final StringTokenizer tokens = new StringTokenizer(text, " \t\n,;");
        while (tokens.hasMoreTokens()) {
            final String token = tokens.nextToken();
            final int eq = token.indexOf('=');
            if (eq < 0) {
                constraints.put(token, "");
            } else {
                // Splits at the first '=', so "a=b=c" gives name "a" with value "b=c".
                constraints.put(token.substring(0, eq), token.substring(eq + 1));
            }
        }
    }

    AttributeReader(Map<String, String> constraints) {
        this.constraints = constraints;
    }

    final boolean hasAttribute(String name) {
        return constraints.containsKey(name);
    }

    final String getString(String name) {
        return constraints.get(name);
    }

    /**
     * Integer.decode also reads hex and octal: "0x10" and "#10" give 16, "010" gives 8; a name
     * given alone has value "", which fails and is rethrown wrapped.
     */
    final int getInt(String name, int defaultValue) {
        final String value = getString(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.decode(value);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }
    }

    final double getDouble(String name) {
        final String value = getString(name);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }
    }
}
