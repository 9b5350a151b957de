package ncsa;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

/**
 * A window with a canvas in a SimpleUniverse showing a scene, for the tests
 * that need Java 3D live and rendering. Each test class runs in a JVM of its
 * own, so the windows are left open (SimpleUniverse.cleanup can deadlock);
 * they stand side by side so that none hides another.
 */
public class LiveScene {
    static int count = 0;
    public final Frame frame = new Frame("test");
    public final Canvas3D canvas;
    public final SimpleUniverse universe;

    public LiveScene(Canvas3D canvas, BranchGroup scene) {
        this.canvas = canvas;
        frame.add(canvas);
        frame.setSize(256, 256);
        frame.setLocation(260 * count++, 0);
        frame.setVisible(true);
        universe = new SimpleUniverse(canvas);
        universe.getViewingPlatform().setNominalViewingTransform();
        if (scene != null) {
            universe.addBranchGraph(scene);
        }
        final long start = canvas.getView().getFrameNumber();
        waitFor(() -> canvas.getView().getFrameNumber() > start);
    }

    public static Canvas3D canvas() {
        return new Canvas3D(SimpleUniverse.getPreferredConfiguration());
    }

    /** Waits up to ten seconds for the condition; returns whether it came. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
