package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JScrollBar;
import javax.swing.JSlider;

public final class ExtendedGridBagLayout implements LayoutManager2, Serializable {
    private static final int MAXINT = Integer.MAX_VALUE;
    private int hgap;
    private int vgap;
    private int columns;
    private static int[] constants;
    private int rows;
    private static String[] strings;
    private int hJustify;
    private int defaultFill;
    private HashMap<Component, GridBagConstraints> constraintsMap;
    private transient Container container;
    private HashMap<String, Object> layoutProperties;
    private HashMap<Component, GridBagSpec> cellInfoMap;
    private int vJustify;

    /**
     * Adds a component under the given name, which is used as its constraints.
     */
    @Override
    public final void addLayoutComponent(final String name, final Component component) {
        addLayoutComponent(component, name);
    }

    /**
     * Creates a grid bag layout with the given number of rows and columns and no gaps.
     *
     * @param rows number of rows of grid cells for laying out the components
     * @param columns number of columns of cells, or zero to layout out components in rows
     */
    public ExtendedGridBagLayout(final int rows, final int columns) {
        this(rows, columns, constants[0], constants[0]);
    }

    /**
     * 简单的字符串解密（Base64 解码后与密钥异或）
     *
     * @param raw 待解密的字符串
     * @param key 密钥
     * @return 解密后的字符串
     */
    private static String decodeXor(final String raw, final String key) {
        final String decode = new String(Base64.getDecoder().decode(raw.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder encrypted = new StringBuilder();
        final char[] key_char = key.toCharArray();
        int j = constants[0];
        for (char c : decode.toCharArray()) {
            encrypted.append((char)(c ^ key_char[j % key_char.length]));
            ++j;
        }
        return String.valueOf(encrypted);
    }

    /**
     * 设置整型属性
     *
     * @param property 属性名称
     * @param value 属性值
     */
    private void setIntProperty(final String property, final int value) {
        layoutProperties.put(property, value);
    }

    @Override
    public final String toString() {
        String params = (this.getClass().getName() + "" + rows + "" + columns);
        if (hgap != 0) params += "" + hgap;
        if (vgap != 0) params += "" + vgap;
        return (params + "");
    }

    private static boolean isLess(final int left, final int right) {
        return (left < right);
    }

    /**
     * Lays out the components of the given container and remembers the container.
     *
     * @param container the component being laid out
     */
    @Override
    public final void layoutContainer(final Container container) {
        this.container = container;
        computeLayoutSize(container, constants[0]);
    }

    /**
     * Stores the constraints of a component. A null constraint gets a default spec, a string is parsed into a spec, and anything else must be a
     * GridBagConstraints.
     */
    @Override
    public final void addLayoutComponent(final Component component, Object constraints) {
        if (constraints == null) {
            final GridBagSpec spec = new GridBagSpec(strings[constants[0]]);
            constraints = spec;
            spec.fill = defaultFill;
        } else if (constraints instanceof String) {
            final AttributeReader reader = new AttributeReader(((String) constraints).toLowerCase(), GridBagSpec.attributeNames);
            final GridBagSpec spec = new GridBagSpec(reader.constraints);
            constraints = spec;
            if (!reader.hasAttribute(strings[constants[2]]))
                spec.fill = reader.hasAttribute(strings[constants[3]]) ? constants[0] : defaultFill;
        } else if (!(constraints instanceof GridBagConstraints)) throw new WrappedException(strings[constants[4]]);
        constraintsMap.put(component, (GridBagConstraints) constraints);
        if (container != null) container.invalidate();
    }

    /**
     * 使用由密钥摘要生成的密钥解密
     *
     * @param codedText 密文
     * @param key 密钥
     * @return 解密结果
     */
    private static String decryptWithDigest(final String codedText, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher des = Cipher.getInstance("");
            des.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Determine the preferred size of the container argument using this grid bag layout.
     *
     * @param container the component to be laid out
     * @return dimension object representing the preferred size of the container
     */
    @Override
    public final Dimension preferredLayoutSize(final Container container) {
        return container.getComponentCount() == 0 ? new Dimension(constants[0], constants[0]) : computeLayoutSize(container, constants[3]);
    }

    /**
     * Creates a grid bag layout manager that lays out components in a horizontal row.
     */
    public ExtendedGridBagLayout() {
        this(constants[0], constants[0]);
    }

    /**
     * Always returns .5.
     *
     * @param container the container being laid out
     */
    @Override
    public final float getLayoutAlignmentX(final Container container) {
        return 0.5F;
    }

    /**
     * Increase the corresponding layout property value, if the value passed as an argument is greater than the currently held value.
     *
     * @param property specify the property to be changed
     * @param dimension dimension value to be put in the dimension table
     */
    private void setMaxDoubleProperty(final String property, final double dimension) {
        final double oldValue = getDoubleProperty(property);
        final double newValue = Math.max(dimension, oldValue);
        layoutProperties.put(property, newValue);
    }

    /**
     * Remove the component's entry in the constraints table and invalidate the container.
     */
    @Override
    public final void removeLayoutComponent(final Component component) {
        constraintsMap.remove(component);
        if (container != null) container.invalidate();
    }

    /**
     * DES解密
     *
     * @param codedText 密文
     * @param key 密钥
     * @return 解密结果
     */
    private static String decryptDes(final String codedText, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 目标布局计算
     *
     * @param container 容器
     * @param mode 布局模式（0:layout；1:minimum；2: prefer）
     * @return 目标布局大小
     */
    private Dimension computeLayoutSize(final Container container, final int mode) {
        synchronized (container.getTreeLock()) {
            return computeLayout(container, mode);
        }
    }

    /**
     * Always returns .5.
     *
     * @param container the container being laid out
     */
    @Override
    public final float getLayoutAlignmentY(final Container container) {
        return 0.5F;
    }

    /**
     * Gets the current value corresponding to the specified integer property in the layout property hash table. If the property is not found in the
     * hash table, zero is returned.
     *
     * @param property name of property being queried
     */
    private int getIntProperty(final String property) {
        final Object it;
        return ((it = layoutProperties.get(property)) == null) ? constants[0] : (Integer) it;
    }

    /**
     * 取滚动条的最小尺寸
     *
     * @param bar 滚动条
     * @return 滚动轴的最小尺寸
     */
    private static Dimension getScrollBarMinimumSize(final Component bar) {
        final Dimension barMinSize = bar.getMinimumSize();
        try {
            boolean isHorizontal = ((Integer) bar.getClass().getMethod(strings[constants[13]], new Class[constants[0]]).invoke(bar, new Object[constants[0]])).intValue() == 0;
            if (isHorizontal)
                barMinSize.width = Math.max(barMinSize.width, constants[14]);
            else
                barMinSize.height = Math.max(barMinSize.height, constants[14]);
            return barMinSize;
        } catch (final Exception e) {
            throw new WrappedException(e);
        }
    }

    private static boolean isScrollBarOrSlider(final Component c) {
        return c instanceof Scrollbar || c instanceof JScrollBar || c instanceof JSlider;
    }

    private static Dimension getAdjustedPreferredSize(final Component c) {
        return isScrollBarOrSlider(c) ? getScrollBarMinimumSize(c) : c.getPreferredSize();
    }

    private static boolean isGreater(final int left, final int right) {
        return left > right;
    }

    private static boolean isNotEqual(final int left, final int right) {
        return left != right;
    }

    private static boolean isGreaterOrEqual(final int left, final int right) {
        return left >= right;
    }

    /**
     * Gets the current value corresponding to the specified double property in the layout property hash table. If the property is not found in the
     * hash table, zero is returned.
     *
     * @param property name of property being queried
     */
    private double getDoubleProperty(final String property) {
        final Object it;
        return ((it = layoutProperties.get(property)) == null) ? 0.0 : (Double) it;
    }

    private static Dimension getAdjustedMinimumSize(final Component c) {
        return isScrollBarOrSlider(c) ? getScrollBarMinimumSize(c) : c.getMinimumSize();
    }

    /**
     * Increase the corresponding layout property value, if the value passed as an argument is greater than the currently held value.
     *
     * @param property specify the property to be changed
     * @param dimension dimension value to be put in the dimension table
     */
    private void setMaxIntProperty(final String property, final int dimension) {
        final int oldValue = getIntProperty(property);
        final int newValue = Math.max(dimension, oldValue);
        setIntProperty(property, newValue);
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }

    private static boolean isLessOrEqual(final int left, final int right) {
        return left <= right;
    }

    /**
     * Determine the minimum size of the container argument using this grid bag layout.
     *
     * @param container the component to be laid out
     * @return dimension object representing the minimum size of the container
     */
    @Override
    public final Dimension minimumLayoutSize(final Container container) {
        return container.getComponentCount() == 0 ? new Dimension(constants[0], constants[0]) : computeLayoutSize(container, constants[2]);
    }

    /**
     * Create a new grid bag layout with the given number of rows, columns, and row and column gaps.
     *
     * @param rows number of rows in the grid
     * @param columns number of columns in the grid, or zero to allow unlimited columns
     * @param hgap the horizontal gap
     * @param vgap the vertical gap
     */
    public ExtendedGridBagLayout(final int rows, final int columns, final int hgap, final int vgap) {
        this.rows = rows;
        this.columns = columns;
        this.hgap = hgap;
        this.vgap = vgap;
        hJustify = constants[1];
        vJustify = constants[1];
        defaultFill = constants[2];
        constraintsMap = new HashMap<Component, GridBagConstraints>();
        layoutProperties = new HashMap<String, Object>();
        cellInfoMap = null;
    }

    /**
     * Drops the cached cell information and resets the matching layout properties to zero. The constraints table is kept.
     *
     * @param container this arguments is ignored
     */
    @Override
    public final synchronized void invalidateLayout(final Container container) {
        cellInfoMap = null;
        final Iterator<String> it = layoutProperties.keySet().iterator();
        while (it.hasNext()) {
            final String name = it.next();
            if (name.startsWith(strings[constants[6]]) && !name.equals(strings[constants[7]]))
                layoutProperties.put(name, constants[0]);
            if (name.startsWith(strings[constants[8]]) && !name.equals(strings[constants[9]]))
                layoutProperties.put(name, constants[0]);
            if (name.startsWith(strings[constants[10]]) && !name.equals(strings[constants[11]]))
                layoutProperties.put(name, 0.0);
            if (name.startsWith(strings[constants[1]]) && !name.equals(strings[constants[12]]))
                layoutProperties.put(name, 0.0);
        }
    }

    /**
     * Builds the cell information of all components if it is not cached, then either positions the components (mode 0) or computes the size
     * needed by the layout.
     *
     * @param parent the container being laid out
     * @param mode 0 to lay out, 1 for the minimum size, 2 for the preferred size
     * @return null when laying out, otherwise the computed size
     */
    private synchronized Dimension computeLayout(final Container parent, final int mode) {
        Dimension returnSize = null;
        if (cellInfoMap == null) {
            int[] rowends = null;
            int currenty = 0;
            int currentx = 0;
            int maxx = columns;
            final int componentCount = parent.getComponentCount();
            boolean extend = false;
            cellInfoMap = new HashMap<Component, GridBagSpec>();
            for (int idx = 0; isLess(idx, componentCount); ++idx) {
                final Component component = parent.getComponent(idx);
                GridBagConstraints constraints;
                GridBagSpec spec = ((constraints = constraintsMap.get(component)) == null) ? new GridBagSpec() : new GridBagSpec(constraints);
                if (isNotEqual(spec.gridx, constants[17])) {
                    currentx = spec.gridx;
                }
                if (isNotEqual(spec.gridy, constants[17])) {
                    currenty = spec.gridy;
                }
                if (rows > 0 && columns > 0 && isGreaterOrEqual(currenty, rows)) {
                    currenty = idx / columns;
                    currentx = idx % columns;
                }
                if (rows > 0 && isGreaterOrEqual(currenty, rows)) {
                    throw new WrappedException("" + rows + "" + columns + "" + componentCount + "" + idx + "" + component);
                }
                // Skip cells still occupied by components spanning down from earlier rows
                while (rowends != null && isLess(currentx, rowends.length) && rowends[currentx] > 0) {
                    currentx++;
                    if (maxx > 0 && isGreaterOrEqual(currentx, maxx)) {
                        for (int j = constants[0]; isLess(j, rowends.length); ++j) {
                            if (rowends[j] > 0) rowends[j] -= constants[2];
                        }
                        currenty++;
                        currentx = constants[0];
                    }
                }
                spec.gridx = currentx;
                spec.gridy = currenty;
                boolean addEqual = extend;
                setMaxIntProperty("" + currentx, spec.minWidth);
                setMaxIntProperty("" + currenty, spec.minHeight);
                setMaxDoubleProperty("" + currentx, spec.weightx);
                setMaxDoubleProperty("" + currenty, spec.weighty);
                int width = constants[2];
                switch(spec.gridwidth) {
                    case GridBagConstraints.RELATIVE:
                        if (maxx <= 0)
                            throw new WrappedException(strings[constants[18]]);
                        width = maxx - currentx - constants[2];
                        extend = true;
                        break;
                    case GridBagConstraints.REMAINDER:
                        addEqual = true;
                        if (maxx > 0) width = maxx - currentx;
                        break;
                    default:
                        width = spec.gridwidth;
                        addEqual = columns > 0 && isGreaterOrEqual(currentx + spec.gridwidth, columns);
                        break;
                }
                if (isGreater(width, constants[2]) && rowends != null) {
                    for (int j = currentx; isLess(j, Math.min(rowends.length, currentx + width)); ++j) {
                        if (rowends[j] != 0)
                            throw new WrappedException(strings[constants[19]]);
                    }
                }
                int height;
                switch(spec.gridheight) {
                    case GridBagConstraints.RELATIVE:
                        throw new WrappedException(strings[constants[20]]);
                    case GridBagConstraints.REMAINDER:
                        height = MAXINT;
                        break;
                    default:
                        height = spec.gridheight;
                        break;
                }
                if (isGreater(height, constants[2])) {
                    if (rowends == null) rowends = new int[currentx + width];
                    else if (isLess(rowends.length, currentx + width)) {
                        final int[] oldRowEnds = rowends;
                        rowends = new int[currentx + width];
                        System.arraycopy(oldRowEnds, constants[0], rowends, constants[0], oldRowEnds.length);
                    }
                    for (int j = currentx; isLess(j, currentx + width); ++j) {
                        rowends[j] = height;
                    }
                }
                spec.gridwidth = width;
                spec.gridheight = height;
                cellInfoMap.put(component, spec);
                currentx += width;
                // Move to the next row when the row was ended or is full
                while (addEqual || (maxx > 0 && isGreaterOrEqual(currentx, maxx))) {
                    if (maxx <= 0) maxx = currentx;
                    currentx = constants[0];
                    if (rowends != null) {
                        for (int j = constants[0]; isLess(j, rowends.length); ++j) {
                            if (rowends[j] > 0) rowends[j] -= constants[2];
                        }
                    }
                    currenty++;
                    addEqual = false;
                }
            }
            if (maxx <= 0) maxx = currentx;
            setIntProperty(strings[constants[21]], maxx);
            setIntProperty(strings[constants[22]], currenty + constants[2]);
        }
        final int rows = getIntProperty(strings[constants[15]]);
        final int columns = getIntProperty(strings[constants[16]]);
        final int[] maxHeight = new int[rows];
        final int[] maxWidth = new int[columns];
        final int count = parent.getComponentCount();
        for (int j = constants[0]; isLess(j, count); ++j) {
            final Component component = parent.getComponent(j);
            final GridBagSpec info = cellInfoMap.get(component);
            final int info_x = info.gridx;
            final int info_y = info.gridy;
            final int col = getIntProperty("" + info_x);
            final int row = getIntProperty("" + info_y);
            int width = col;
            if (width == 0) {
                width = isNotEqual(mode, constants[2]) ? getAdjustedPreferredSize(component).width : getAdjustedMinimumSize(component).width;
                width += constants[3] * info.ipadx + info.insets.left + info.insets.right;
            }
            int height = row;
            if (height == 0) {
                height = isNotEqual(mode, constants[2]) ? getAdjustedPreferredSize(component).height : getAdjustedMinimumSize(component).height;
                height += constants[3] * info.ipady + info.insets.top + info.insets.bottom;
            }
            if (isLessOrEqual(info.gridwidth, constants[2]))
                maxWidth[info_x] = Math.max(maxWidth[info_x], width);
            if (isLessOrEqual(info.gridheight, constants[2]))
                maxHeight[info_y] = Math.max(maxHeight[info_y], height);
        }
        int preferredWidth = hgap;
        int preferredHeight = vgap;
        final double[] weightWidth = new double[columns];
        final double[] weightHeight = new double[rows];
        double tweightWidth = 0.0;
        double tweightHeight = 0.0;
        for (int j = constants[0]; isLess(j, columns); ++j) {
            preferredWidth += maxWidth[j] + hgap;
            weightWidth[j] = getDoubleProperty("" + j);
            tweightWidth += weightWidth[j];
        }
        for (int i = constants[0]; isLess(i, rows); ++i) {
            preferredHeight += maxHeight[i] + vgap;
            weightHeight[i] = getDoubleProperty("" + i);
            tweightHeight += weightHeight[i];
        }
        if (mode == 0) {
            Dimension containerSize = parent.getSize();
            final Insets insets = parent.getInsets();
            containerSize = new Dimension(containerSize.width - insets.left - insets.right, containerSize.height - insets.top - insets.bottom);
            int deltaWidth = containerSize.width - preferredWidth;
            int deltaHeight = containerSize.height - preferredHeight;
            int startx = insets.left;
            int starty = insets.top;
            // Without weights the spare space is spread evenly, centered, left at the end or put before the cells
            if (tweightWidth == 0.0) {
                switch(hJustify) {
                    case 1:
                        tweightWidth = columns;
                        for (int j = constants[0]; isLess(j, columns); ++j) {
                            weightWidth[j] = 1.0;
                        }
                        break;
                    case 10:
                        startx += deltaWidth / constants[3];
                        deltaWidth = constants[0];
                        break;
                    case 11:
                        deltaWidth = constants[0];
                        break;
                    case 12:
                        startx += deltaWidth;
                        deltaWidth = constants[0];
                        break;
                    default:
                        break;
                }
            }
            if (tweightHeight == 0.0) {
                switch(vJustify) {
                    case 1:
                        tweightHeight = rows;
                        for (int j = constants[0]; isLess(j, rows); ++j) {
                            weightHeight[j] = 1.0;
                        }
                        break;
                    case 10:
                        starty += deltaHeight / constants[3];
                        deltaHeight = constants[0];
                        break;
                    case 13:
                        deltaHeight = constants[0];
                        break;
                    case 14:
                        starty += deltaHeight;
                        deltaHeight = constants[0];
                        break;
                    default:
                        break;
                }
            }
            final int[] destx = new int[columns];
            int currentX = this.hgap + startx;
            for (int j = constants[0]; isLess(j, columns); ++j) {
                destx[j] = currentX;
                if (deltaWidth > 0) {
                    final int dx = (int) Math.round(deltaWidth * weightWidth[j] / tweightWidth);
                    maxWidth[j] += dx;
                    deltaWidth -= dx;
                    tweightWidth -= weightWidth[j];
                }
                currentX += maxWidth[j] + this.hgap;
            }
            final int[] desty = new int[rows];
            int currentY = this.vgap + starty;
            for (int i = constants[0]; isLess(i, rows); ++i) {
                desty[i] = currentY;
                if (deltaHeight > 0) {
                    final int dy = (int) Math.round(deltaHeight * weightHeight[i] / tweightHeight);
                    maxHeight[i] += dy;
                    deltaHeight -= dy;
                    tweightHeight -= weightHeight[i];
                }
                currentY += maxHeight[i] + this.vgap;
            }
            for (int idx = constants[0]; isLess(idx, count); ++idx) {
                final Component component = parent.getComponent(idx);
                final GridBagSpec spec = cellInfoMap.get(component);
                final int gridx = spec.gridx;
                final int gridy = spec.gridy;
                final int xPos = destx[gridx] + spec.insets.left;
                final int yPos = desty[gridy] + spec.insets.top;
                int canvasWidth = maxWidth[gridx];
                for (int j = constants[2]; isLess(j, spec.gridwidth) && isLess(gridx + j, columns); ++j) {
                    canvasWidth += maxWidth[gridx + j] + this.hgap;
                }
                canvasWidth -= spec.insets.left + spec.insets.right;
                int canvasHeight = maxHeight[gridy];
                for (int j = constants[2]; isLess(j, spec.gridheight) && isLess(gridy + j, rows); ++j) {
                    canvasHeight += maxHeight[gridy + j] + this.vgap;
                }
                canvasHeight -= spec.insets.top + spec.insets.bottom;
                final Dimension preferred = getAdjustedPreferredSize(component);
                Rectangle r = new Rectangle(xPos, yPos, canvasWidth, canvasHeight);
                // Use the preferred size in the directions the fill does not stretch
                int x = r.x, y = r.y;
                int destw = r.width, desth = r.height;
                if (spec.fill == 0 || isEqual(spec.fill, constants[4])) destw = preferred.width;
                if (spec.fill == 0 || isEqual(spec.fill, constants[3])) desth = preferred.height;
                // Adjust for the anchoring...
                if (isNotEqual(destw, r.width)) {
                    switch(spec.anchor) {
                        case GridBagConstraints.CENTER:
                        case GridBagConstraints.NORTH:
                        case GridBagConstraints.SOUTH:
                            x += (r.width - destw) / constants[3];
                            break;
                        case GridBagConstraints.NORTHEAST:
                        case GridBagConstraints.EAST:
                        case GridBagConstraints.SOUTHEAST:
                            x += (r.width - destw);
                            break;
                        default:
                            break;
                    }
                }
                if (isNotEqual(desth, r.height)) {
                    switch(spec.anchor) {
                        case GridBagConstraints.CENTER:
                        case GridBagConstraints.EAST:
                        case GridBagConstraints.WEST:
                            y += (r.height - desth) / constants[3];
                            break;
                        case GridBagConstraints.SOUTHEAST:
                        case GridBagConstraints.SOUTH:
                        case GridBagConstraints.SOUTHWEST:
                            y += (r.height - desth);
                            break;
                        default:
                            break;
                    }
                }
                component.setBounds(x, y, destw, desth);
            }
        } else {
            returnSize = new Dimension(preferredWidth, preferredHeight);
        }
        return returnSize;
    }

    /**
     * Always returns the largest possible size.
     *
     * @param container container in question
     */
    @Override
    public final Dimension maximumLayoutSize(final Container container) {
        return new Dimension(MAXINT, MAXINT);
    }

    static {
        constants = new int[24];
        constants[0] = 0;
        constants[1] = 10;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = Integer.MAX_VALUE;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 100;
        constants[15] = 13;
        constants[16] = 14;
        constants[17] = -1;
        constants[18] = 15;
        constants[19] = 16;
        constants[20] = 17;
        constants[21] = 18;
        constants[22] = 19;
        constants[23] = 20;
        strings = new String[constants[23]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[2]] = decryptWithDigest("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[6]] = decryptWithDigest("", "");
        strings[constants[7]] = decryptWithDigest("", "");
        strings[constants[8]] = decodeXor("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[10]] = decodeXor("", "");
        strings[constants[11]] = decodeXor("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[12]] = decryptDes("", "");
        strings[constants[13]] = decryptDes("", "");
        strings[constants[15]] = decodeXor("", "");
        strings[constants[16]] = decodeXor("", "");
        strings[constants[18]] = decodeXor("", "");
        strings[constants[19]] = decryptDes("", "");
        strings[constants[20]] = decodeXor("", "");
        strings[constants[21]] = decryptWithDigest("", "");
        strings[constants[22]] = decryptWithDigest("", "");
    }

}
