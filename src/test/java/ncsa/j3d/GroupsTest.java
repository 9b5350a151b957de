/*
 * Runs three TransformGroup subclasses in live Java 3D scenes. It checks that picking at a pixel
 * returns the group drawn there, that collisions report entering and leaving, and that a transform
 * set on one multicast group reaches a second group on the same address until that group leaves.
 * Rendering and network delivery happen on other threads, so results are polled with
 * LiveScene.waitFor or given time to arrive.
 */
package ncsa.j3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.geometry.Sphere;

import java.util.EventObject;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import ncsa.LiveScene;
import ncsa.j3d.ui.events.CollisionEvent;

import org.junit.Test;

public class GroupsTest {

    /**
     * Adds a sphere of radius 0.3 so the group has geometry that picking can hit.
     */
    static PickableTransformGroup ball(PickableTransformGroup g) {
        g.addChild(new Sphere(0.3f));
        return g;
    }

    @Test
    public void pickFindsTheGroupUnderThePixel() {
        BranchGroup scene = new BranchGroup();
        PickableTransformGroup left = ball(new PickableTransformGroup(new Vector3f(-0.5f, 0, 0)));
        PickableTransformGroup right = ball(new PickableTransformGroup(new Vector3f(0.5f, 0, 0)));
        scene.addChild(left);
        scene.addChild(right);
        LiveScene live = new LiveScene(LiveScene.canvas(), scene);
        int w = live.canvas.getWidth(), h = live.canvas.getHeight();
        // The spheres span x from -0.8 to -0.2 and from 0.2 to 0.8. A quarter and three quarters
        // of the width land on them, while the centre column falls in the gap and picks nothing.
        assertSame(right, PickableTransformGroup.selectNode(live.canvas, scene, w * 3 / 4, h / 2));
        assertSame(left, PickableTransformGroup.selectNode(live.canvas, scene, w / 4, h / 2));
        assertNull(PickableTransformGroup.selectNode(live.canvas, scene, w / 2, h / 2));
    }

    @Test
    public void collisionTellsEntryAndExit() {
        final Vector values = new Vector();
        // The listener records the value of each CollisionEvent and returns true. The test expects
        // 1 when the spheres meet and 3 once they are apart.
        CollidableTransformGroup mover = new CollidableTransformGroup(
            new Vector3f(-2, 0, 0), (EventObject e) -> {
                values.addElement(Integer.valueOf(((CollisionEvent) e).getValue()));
                return true;
            }, "mover");
        mover.addChild(new Sphere(0.3f));
        BranchGroup scene = new BranchGroup();
        scene.addChild(mover);
        scene.addChild(new Sphere(0.3f));
        LiveScene live = new LiveScene(LiveScene.canvas(), scene);
        Transform3D t = new Transform3D();
        // At x = 0.1 the mover's sphere overlaps the fixed sphere at the origin; at x = 2 it is
        // clear of it.
        t.setTranslation(new Vector3d(0.1, 0, 0));
        mover.setTransform(t);
        assertTrue(LiveScene.waitFor(() -> values.contains(Integer.valueOf(1))));
        t.setTranslation(new Vector3d(2, 0, 0));
        mover.setTransform(t);
        assertTrue(LiveScene.waitFor(() -> values.contains(Integer.valueOf(3))));
        // The first value recorded must be the entry, so no other collision value arrives before
        // it.
        assertEquals(Integer.valueOf(1), values.firstElement());
    }

    @Test
    public void multicastCarriesTheTransform() throws Exception {
        MulticastTransformGroup a = new MulticastTransformGroup();
        MulticastTransformGroup b = new MulticastTransformGroup();
        // Both groups join the same address and port, so what a sends, b receives.
        a.startMulticast("230.0.0.7", 45678);
        b.startMulticast("230.0.0.7", 45678);
        try {
            Transform3D t = new Transform3D();
            t.setTranslation(new Vector3d(1, 2, 3));
            a.setTransform(t);
            // apply follows each setTransform; this is the call the test relies on to send a's
            // transform to the group.
            a.apply();
            final Transform3D seen = new Transform3D();
            assertTrue(LiveScene.waitFor(() -> {
                b.getTransform(seen);
                return seen.equals(t);
            }));

            // Once b has left, a's new translation must not reach it. The half-second sleep gives
            // a stray packet time to arrive before the check that b still holds (1, 2, 3).
            b.endMulticast();
            t.setTranslation(new Vector3d(4, 5, 6));
            a.setTransform(t);
            a.apply();
            Thread.sleep(500);
            b.getTransform(seen);
            Vector3d v = new Vector3d();
            seen.get(v);
            assertEquals(new Vector3d(1, 2, 3), v);
        } finally {
            // b gets endMulticast a second time here, so the test depends on a repeated call not
            // throwing.
            a.endMulticast();
            b.endMulticast();
        }
    }
}
