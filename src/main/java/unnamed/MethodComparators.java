/*
 * Two orderings for reflected methods: one by name in alphabetical order, and one by the hash code
 * of the name. Both break ties on the Method.toString() signature, so overloads that share a name
 * still get a definite order.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

public final class MethodComparators {

    public static final Comparator<Method> byName = new Comparator<Method>() {
        @Override
        public final int compare(Method m1, Method m2) {
            int i;

            if ((i = m1.getName().compareTo(m2.getName())) != 0) {
                return i;
            }

            // Overloads share a name, so toString, which includes the parameter types, settles
            // their order.
            return m1.toString().compareTo(m2.toString());
        }
    };

    public static final Comparator<Method> byNameHash = new Comparator<Method>() {
        private static int[] signs;

        static {
            initSigns();
        }

        @Override
        public final int compare(Method m1, Method m2) {

            // This order is not alphabetical. Hashes of 5 and 9 give signs[0] = -1 whatever the
            // spelling. Equal hashes, including collisions between different names, fall through
            // to byName.
            int i = m1.getName().hashCode(), j = m2.getName().hashCode();

            if (i != j) {
                final int sign;

                if (i < j) {
                    sign = signs[0];
                } else {
                    sign = signs[1];
                }

                return sign;
            }

            return byName.compare(m1, m2);
        }

        private static void initSigns() {
            signs = new int[2];
            signs[0] = -1;
            signs[1] = 1;
        }
    };


}
