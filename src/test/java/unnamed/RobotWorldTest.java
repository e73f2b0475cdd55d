/*
 * Tests the robot world through KarelRobot and GridPanel. The assertions read getLocation as the
 * robot's corner, getY as its facing direction, and getX as the beeper count in its bag, which
 * setY fills; GridPanel.ENDLESS is a bag that never runs out.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.FileDialog;
import java.awt.Point;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RobotWorldTest {
    /**
     * Loads one beeper into the bag, moves, drops the beeper, turns left and moves again.
     */
    static final class Courier extends KarelRobot {
        @Override
        public void run() {
            setY(1);
            move();
            putBeeper();
            turnLeft();
            move();
        }
    }

    /**
     * Wires a fresh robot into the world both ways, as a piece and as its listener, the same
     * wiring that KarelProgram.run uses.
     */
    private static KarelRobot robotIn(GridPanel world) {
        final KarelRobot robot = new KarelRobot();
        world.pieces.add(robot);
        robot.setListener(world);
        return robot;
    }

    @Test
    void startRunsTheRobotInAWorldOfTheGivenSize() {
        final Courier robot = new Courier();
        // The args give a 4 by 3 world; from corner (1, 1) the robot moves to (2, 1), drops its
        // beeper there, turns left to face North and ends at (2, 2).
        robot.start(new String[] {"4", "3"});
        try {
            assertEquals(4, robot.world.width);
            assertEquals(3, robot.world.height);
            assertEquals(new Point(2, 2), robot.getLocation());
            assertEquals(0, robot.getY()); // facing North
            assertEquals(1, robot.world.beepersAt(2, 1));
            assertEquals(0, robot.getX()); // the bag is empty again
        } finally {
            SwingUtilities.getWindowAncestor(robot.world).dispose();
        }
    }

    @Test
    void moveChangesTheCornerAndTheBorderIsAWall() {
        final KarelRobot robot = robotIn(new GridPanel(2, 2));
        robot.move();
        assertEquals(new Point(2, 1), robot.getLocation());
        // In a 2 by 2 world, corner (2, 1) is on the east edge, so the next move must throw
        // AlertDisplay and leave the robot where it was.
        assertThrows(AlertDisplay.class, robot::move);
        assertEquals(new Point(2, 1), robot.getLocation());
    }

    @Test
    void openFileDialogLoadsFromTheWorkingDirectory() {
        final OpenFileDialog dialog = new OpenFileDialog(new GridPanel(2, 2));
        try {
            assertEquals(FileDialog.LOAD, dialog.getMode());
            assertEquals(System.getProperty("user.dir"), dialog.getDirectory());
        } finally {
            dialog.dispose();
        }
    }

    @Test
    void fourLeftTurnsComeBack() {
        final KarelRobot robot = robotIn(new GridPanel(2, 2));
        robot.turnLeft();
        assertEquals(0, robot.getY());
        robot.turnLeft();
        robot.turnLeft();
        robot.turnLeft();
        // The direction starts at 1 and the first left turn gives 0, so after four turns it is
        // back at 1.
        assertEquals(1, robot.getY());
    }

    @Test
    void beepersMoveBetweenBagAndCornerAndEmptiesAreRefused() {
        final GridPanel world = new GridPanel(2, 2);
        final KarelRobot robot = robotIn(world);
        // A new robot's bag and its corner both start empty, so both calls must be refused.
        assertThrows(AlertDisplay.class, robot::putBeeper);
        assertThrows(AlertDisplay.class, robot::pickBeeper);
        robot.setY(1);
        robot.putBeeper();
        assertEquals(0, robot.getX());
        assertEquals(1, world.beepersAt(1, 1));
        robot.pickBeeper();
        assertEquals(1, robot.getX());
        assertEquals(0, world.beepersAt(1, 1));
    }

    @Test
    void anEndlessBagStaysEndless() {
        final GridPanel world = new GridPanel(2, 2);
        final KarelRobot robot = robotIn(world);
        // Putting beepers from an endless bag adds them to the corner without reducing the bag.
        robot.setY(GridPanel.ENDLESS);
        robot.putBeeper();
        robot.putBeeper();
        assertEquals(GridPanel.ENDLESS, robot.getX());
        assertEquals(2, world.beepersAt(1, 1));
    }
}
