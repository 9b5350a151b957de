/*
 * TransformWatcherTest checks TransformWatcher, a node placed beside the group it watches in a
 * live scene. Each registered listener hears a change to the watched transform. skipOne drops one
 * change, and a removed listener hears nothing more. Changes go through move, which pauses after
 * each new transform so the watcher sees them one by one.
 */
package ncsa.j3d.ui.widgets.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import ncsa.LiveScene;
import ncsa.j3d.SimpleTransformGroup;

import org.junit.Test;

public class TransformWatcherTest {

    static void move(SimpleTransformGroup g, double x) {
        Transform3D t = new Transform3D();
        t.setTranslation(new Vector3d(x, 0, 0));
        g.setTransform(t);
        // The 300 ms pause keeps successive moves apart, so each is seen as its own change.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
    }

    @Test
    public void listenersHearTheChanges() {
        SimpleTransformGroup watched = new SimpleTransformGroup();
        TransformWatcher watcher = new TransformWatcher(watched);
        Vector first = new Vector(), second = new Vector();
        TransformChangedListener one = e -> first.add(e);
        watcher.addTransformListener(one);
        watcher.addTransformListener(e -> second.add(e));
        BranchGroup root = new BranchGroup();
        root.addChild(watched);
        root.addChild(watcher);
        LiveScene live = new LiveScene(LiveScene.canvas(), root);
        move(watched, 1);
        assertTrue(LiveScene.waitFor(() -> first.size() == 1 && second.size() == 1));
        // The event names the group that changed.
        assertSame(watched, ((TransformChangedEvent) first.firstElement()).getTransformGroup());

        watcher.skipOne();
        move(watched, 2);
        move(watched, 3);
        // After skipOne, only one of the next two moves is reported, so second grows from 1 to 2.
        assertTrue(LiveScene.waitFor(() -> second.size() == 2));

        watcher.removeTransformListener(one);
        move(watched, 4);
        assertTrue(LiveScene.waitFor(() -> second.size() == 3));
        // The first listener heard the change before skipOne and the one after it, but nothing
        // after its removal.
        assertEquals(2, first.size());
    }
}
