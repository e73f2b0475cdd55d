/*
 * Holds a rectangle as a double origin plus width and height, and compares, hashes and prints it
 * at float precision, so values that differ only below float resolution count as the same. The
 * fields are package-visible and not final, so code in the package can change them after
 * construction.
 */
package unnamed;

import java.io.Serializable;

public final class Bounds implements Serializable
{
    double x;     
    double y;     
    double width;   
    double height;
    
    /**
     * Copies the four fields of b, so later changes to b do not affect the copy; a null b throws
     * NullPointerException.
     */
    public Bounds(Bounds b) 
    {
        this(b.x, b.y, b.width, b.height);
    }
    
    public Bounds(double x, double y, double width, double height) 
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    public Bounds() {
        this(0, 0, 0, 0);
    }
    
    @Override
    public final boolean equals(Object obj) 
    {
        if(!(obj instanceof Bounds))
        {
            return false;
        }
        
        Bounds b = (Bounds) obj;
        // Each pair of fields is narrowed to float before comparing, e.g. x = 1.0 and x = 1.0 +
        // 1e-9 both become 1.0f and count as equal.
        if((float) x != (float) b.x)
        {
            return false;
        }
        if((float) y != (float) b.y)
        {
            return false;
        }
        if((float) width != (float) b.width)
        {
            return false;
        }
        if((float) height != (float) b.height)
        {
            return false;
        }
        
        return true;
    }
    
    @Override
    public final int hashCode()
    {
        // Hashes the same float values that equals compares, so equal bounds share a hash;
        // adding 0 turns -0, which equals counts as 0, into 0.
        int v = 0x00;
        
        v ^= Float.valueOf((float) x + 0.0f).hashCode();
        v *= 37;
        v ^= Float.valueOf((float) y + 0.0f).hashCode();
        v *= 37;
        v ^= Float.valueOf((float) width + 0.0f).hashCode();
        v *= 37;
        v ^= Float.valueOf((float) height + 0.0f).hashCode();
        
        return v;
    }
    
    public final boolean isEmpty()
    {
        // A width or height of zero or below counts as empty, so the no-argument constructor gives
        // an empty bounds.
        if(width <= 0 || height <= 0)
        {
            return true;
        }
        return false;
    }
    
    @Override
    public final String toString()
    {
        // Prints float values to match the precision equals uses, e.g. [1.0, 2.0, 3.0x4.0].
        return "[" + (float) x + ", " + (float) y + ", " + (float) width + "x" + (float) height + "]";
    }
    
    /**
     * Zero counts as non-negative here, so isNonNegative(0) is true while isNegative(0) is false.
     */
    static boolean isNonNegative(int i)
    {
        if(i >= 0)
        {
            return true;
        }
        return false;
    }
    
    static boolean isNegative(int i)
    {
        if(i < 0)
        {
            return true;
        }
        return false;
    }
    
    static boolean isNonZero(int i)
    {
        if(i != 0)
        {
            return true;
        }
        return false;
    }
}
