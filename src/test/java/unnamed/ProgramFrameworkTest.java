/*
 * Checks the ActorBase lifecycle that start drives, and that text entered into a BaseApplet,
 * directly or through an InputListener, ends up in its console.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ProgramFrameworkTest {
    /**
     * Records each lifecycle call with whether the window was showing at the time, and the thread
     * that run was called on; the latch lets the test wait for run.
     */
    static final class Recorder extends ActorBase {
        final List<String> steps = new ArrayList<>();
        final CountDownLatch ran = new CountDownLatch(1);
        /**
         * volatile so the test thread sees the value written on the run thread.
         */
        volatile Thread runThread;

        @Override
        public void init() {
            steps.add("init:" + isShowing());
        }

        @Override
        public void run() {
            steps.add("run:" + getWindow().isShowing());
            runThread = Thread.currentThread();
            ran.countDown();
        }
    }

    @Test
    void startInitsShowsTheWindowThenRunsOnAnotherThread() throws InterruptedException {
        final Recorder program = new Recorder();
        program.start(new String[0]);
        try {
            assertTrue(program.ran.await(10, TimeUnit.SECONDS));
            // init must come before the window shows and run after it, which gives the recorded
            // states false and then true.
            assertEquals(List.of("init:false", "run:true"), program.steps);
            assertNotSame(Thread.currentThread(), program.runThread);
            assertTrue(program.getWidth() > 0 && program.getHeight() > 0);
        } finally {
            program.getWindow().dispose();
        }
    }

    @Test
    void consoleProgramShowsEnteredTextInItsConsole() {
        final BaseApplet program = new BaseApplet() {
        };
        program.receiveText("typed text");
        // Text given to a new InputListener must reach the same console, so the two pieces join
        // into one string.
        new InputListener().receiveText(", relayed");
        assertEquals("typed text, relayed", ((ConsoleModel) program.console.view).getText());
    }
}
