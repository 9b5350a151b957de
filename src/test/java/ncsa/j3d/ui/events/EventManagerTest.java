/*
 * EventManagerTest checks that the EventManager singleton passes the mouse events its behaviors
 * produce to every registered receiver. A behavior added before a branch group exists starts once
 * one is set. Input sources named in properties are created by loadInputSources. A removed
 * behavior stops forwarding and leaves the scene. Events travel through real AWT dispatch into a
 * live scene, so the assertions poll with LiveScene.waitFor.
 */
package ncsa.j3d.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.media.j3d.BranchGroup;

import ncsa.LiveScene;
import ncsa.j3d.ui.PortfolioProperties;

import org.junit.Test;

public class EventManagerTest {

    /** A press behavior, as the program's own event sources are made. */
    public static class Press extends PortfolioBase {
        public Press() {
            // The id passed up selects the mouse events this behavior forwards. After removal,
            // presses stop arriving while releases still come from Release.
            super(MouseEvent.MOUSE_PRESSED);
        }
    }

    /** A release behavior named in portfolio.properties. */
    public static class Release extends PortfolioBase {
        public Release() {
            super(MouseEvent.MOUSE_RELEASED);
        }
    }

    /**
     * Each element must be a MouseEvent, or the cast fails.
     */
    static int count(Vector events, int id) {
        int n = 0;
        for (int i = 0; i < events.size(); i++) {
            if (((MouseEvent) events.elementAt(i)).getID() == id) n++;
        }
        return n;
    }

    @Test
    public void eventsReachEveryReceiver() {
        final Vector first = new Vector(), second = new Vector();
        EventManager em = EventManager.instance();
        em.addEventReceiver((EventObject e) -> first.add(e));
        em.addEventReceiver((EventObject e) -> second.add(e));
        Press press = new Press();
        // The behavior reports to the manager, which then fans out to both receivers.
        press.setReceiver(em);
        // added before the branch group is set: it waits until then
        em.addEvent(press);

        BranchGroup root = new BranchGroup();
        root.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        root.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        LiveScene live = new LiveScene(LiveScene.canvas(), root);
        em.setBranchGroup(root);
        // The property names the Release class, so loadInputSources builds it as a second event
        // source next to the press behavior.
        PortfolioProperties.instance().setProperty("InputSource0", Release.class.getName());
        em.loadInputSources();
        send(live, MouseEvent.MOUSE_PRESSED);
        send(live, MouseEvent.MOUSE_RELEASED);
        // The test waits on the receiver registered last, then checks the first one directly. Each
        // receiver must get exactly one press and one release.
        assertTrue(LiveScene.waitFor(() -> count(second, MouseEvent.MOUSE_PRESSED) == 1
                                     && count(second, MouseEvent.MOUSE_RELEASED) == 1));
        assertEquals(1, count(first, MouseEvent.MOUSE_PRESSED));
        assertEquals(1, count(first, MouseEvent.MOUSE_RELEASED));

        // Removal takes the behavior out of the manager's list and detaches it, so it is no longer
        // live.
        em.removeBehavior(press);
        assertFalse(em.behaviors.contains(press));
        assertFalse(press.isLive());
        send(live, MouseEvent.MOUSE_PRESSED);
        send(live, MouseEvent.MOUSE_RELEASED);
        // The second release reaches the first receiver, raising its count to 2, while its press
        // count stays at 1.
        assertTrue(LiveScene.waitFor(() -> count(first, MouseEvent.MOUSE_RELEASED) == 2));
        assertEquals(1, count(first, MouseEvent.MOUSE_PRESSED));
    }

    static void send(LiveScene live, int id) {
        pause();
        // The click is at (10,10) with button 1 held and a click count of 1, sent straight to the
        // canvas.
        live.canvas.dispatchEvent(new MouseEvent(live.canvas, id, System.currentTimeMillis(),
                                                 MouseEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false,
                                                 MouseEvent.BUTTON1));
    }

    // gives the behavior scheduler time to arm new behaviors
    static void pause() {
        try {
            // An interrupt only shortens the wait.
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
    }
}
