import unnamed.KarelRobot;

/** Takes one beeper along, sets it down one corner east, then turns north and moves. */
public class BeeperExample extends KarelRobot {
    public static void main(String[] args) {
        new BeeperExample().start(args);
    }

    @Override
    public void run() {
        setY(1);
        move();
        putBeeper();
        turnLeft();
        move();
    }
}
