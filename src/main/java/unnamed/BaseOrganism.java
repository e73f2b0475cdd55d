package unnamed;

import java.awt.Color;
import java.lang.reflect.Field;

final class BaseOrganism {
    /**
     * Returns the name of the Color constant equal to the color, or its hex RGB value.
     */
    static String colorName(Color color) {
        for (Field field : Color.class.getFields()) {
            try {
                if (field.getName().equals(field.getName().toUpperCase()) && color.equals(field.get(null))) {
                    return field.getName().toLowerCase().replace('_', ' ');
                }
            } catch (IllegalAccessException e) {
                throw new WrappedException(e);
            }
        }
        return String.format("#%06x", color.getRGB() & 0xffffff);
    }
}
