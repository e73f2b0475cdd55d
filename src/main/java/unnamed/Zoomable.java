/*
 * Declares clearing, adding a Point at an index, reading and setting a double scale, and setting
 * an origin.
 */
package unnamed;

import java.awt.Point;

abstract interface Zoomable
	{
	public abstract void clear();

	public abstract void addPoint(Point point, int index);

	public abstract double getScale();

	public abstract void setOrigin(Point point);

	public abstract void setScale(double d);
	}
