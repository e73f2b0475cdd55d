/*
 * Stand-in for the robot host program, which is not served anywhere: it builds a world, puts the robot in it, shows the
 * world in a window and runs the robot, showing an error the robot raises in an ErrorDialog.
 */
package adalab.karel;

import javax.swing.JFrame;

import unnamed.AlertDisplay;
import unnamed.ErrorDialog;
import unnamed.GridPanel;
import unnamed.KarelRobot;

public class KarelProgram {
    private KarelRobot robot;
    private GridPanel world;

    public KarelProgram() {
    }

    public void setRobot(KarelRobot robot) {
        this.robot = robot;
    }

    /** The world's size is given as two numbers, columns then rows; 10 by 10 otherwise. */
    public void run(String[] args) {
        final boolean sized = args.length >= 2;
        world = new GridPanel(sized ? Integer.parseInt(args[0]) : 10, sized ? Integer.parseInt(args[1]) : 10);
        world.pieces.add(robot);
        robot.setListener(world);
        final JFrame frame = new JFrame(robot.getClass().getSimpleName());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(world);
        frame.pack();
        frame.setVisible(true);
        try {
            robot.run();
        } catch (AlertDisplay e) {
            new ErrorDialog(this).showException(e);
        }
    }

    public GridPanel getDisplay() {
        return world;
    }

    public static String getWorkingDirectory() {
        return System.getProperty("user.dir");
    }
}
