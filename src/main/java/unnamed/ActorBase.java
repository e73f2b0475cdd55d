package unnamed;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JApplet;
import javax.swing.JButton;

/**
 * Base of all programs: an applet that {@link #start(String[])} puts in a window of its own and runs on a thread of its own.
 */
public abstract class ActorBase extends JApplet implements ActionListener, MouseListener, MouseMotionListener {
    public InputChannel channel;
    public InputChannel fallbackChannel;
    private PaintingFrame frame;
    private boolean paused;

    /**
     * The program's entry point: shows the program in a window, then runs it.
     */
    public void start(String[] args) {
        frame = new PaintingFrame(getClass().getSimpleName());
        frame.setLayout(new FillBorderLayout(this));
        frame.add(this);
        final HostAppletContext context = new HostAppletContext(this);
        context.frame = frame;
        setStub(context);
        frame.addWindowListener(new WindowCloseListener(this));
        final WindowReadyWaiter waiter = new WindowReadyWaiter();
        addComponentListener(waiter);
        init();
        frame.setSize(640, 480);
        frame.setVisible(true);
        waiter.awaitReady(this);
        new ThreadLauncher(this).start();
    }

    /** The program's work, run on its own thread once the window is ready. */
    public abstract void run();

    final void execute() {
        run();
    }

    protected void refresh() {
        repaint();
    }

    protected boolean isLaidOut() {
        return isShowing() && getWidth() > 0 && getHeight() > 0;
    }

    protected String getLayoutMode() {
        return "";
    }

    public final Window getWindow() {
        return frame;
    }

    final Container getInnerContainer() {
        return getContentPane();
    }

    /** Sleeps for the given time, then waits while the program is paused. */
    public void pause(double milliseconds) {
        AppletUtils.sleepFor(milliseconds);
        synchronized (this) {
            while (paused) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public void init2() {
        init();
    }

    /** Ends the program when its window is closed. */
    final void handleClose() {
        System.exit(0);
    }

    public final void setTitle(String title) {
        frame.setTitle(title);
    }

    /** Makes this program listen to each button in it. */
    protected final void addActionListeners() {
        for (JButton button : SwingUtils.findComponents(this, JButton.class)) {
            button.addActionListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }
}
