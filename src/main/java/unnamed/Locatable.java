/*
 * Declares a single operation that moves an object to a given x and y.
 */
package unnamed;

public interface Locatable
{
    void setLocation(double x, double y);
}
