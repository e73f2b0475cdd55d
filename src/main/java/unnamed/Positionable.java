/*
 * Declares an object placed at integer x and y, readable and settable per axis, as a pair or as a
 * Point, plus run, pause, resume, stop, init2 and a GridPanel listener hook.
 */
package unnamed;

import java.awt.Point;

public abstract interface Positionable
	{
		public abstract void init2();

		public abstract int getY();

		public abstract void setX(int x);

		public abstract void setY(int y);

		public abstract void setLocation(Point p);

		public abstract Point getLocation();

		public abstract int getX();

		public abstract void run();

		public abstract void setLocation(int x, int y);

		public abstract void setListener(GridPanel gridPanel);

		public abstract void pause();

		public abstract void resume();

		public abstract void stop();
	}
