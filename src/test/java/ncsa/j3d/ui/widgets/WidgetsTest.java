/*
 * WidgetsTest checks the 3D widgets through the scene graphs they build. It covers the button's
 * focus switch and action events, the menu's layout and open state under focus, a label that
 * rebuilds its text as its value changes, a move tab whose handle drags the whole tab, layout
 * spacing, translation clamping, and a heads-up display under the view. offset and text read back
 * a node's translation and a label's string.
 */
package ncsa.j3d.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.geometry.Sphere;

import java.util.Vector;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import ncsa.LiveScene;
import ncsa.j3d.SimpleTransformGroup;
import ncsa.j3d.ui.widgets.event.SFocusEvent;

import org.junit.Test;

public class WidgetsTest {

    /**
     * The node must be a TransformGroup; only the translation part is returned.
     */
    static Vector3d offset(Node laidOut) {
        Transform3D t = new Transform3D();
        ((TransformGroup) laidOut).getTransform(t);
        Vector3d v = new Vector3d();
        t.get(v);
        return v;
    }

    static String text(Group label) {
        // The label's first child is an EasyText3D whose geometry is the Text3D being read.
        return ((Text3D) ((EasyText3D) label.getChild(0)).getGeometry()).getString();
    }

    @Test
    public void buttonShowsFocusAndClicks() {
        SJButton button = new SJButton(new Sphere(0.2f));
        // The button's group holds a Switch, and its child 0 is shown from the start.
        Switch sw = (Switch) ((Group) button.getNode()).getChild(0);
        assertTrue(sw.getChildMask().get(0));
        button.addDefaultFocus();
        // addDefaultFocus adds a second child to the switch, the focus look.
        assertEquals(2, sw.numChildren());
        button.focusGained(new SFocusEvent(this));
        assertTrue(sw.getChildMask().get(0));
        // Gaining focus shows both children, and losing it hides only child 1.
        assertTrue(sw.getChildMask().get(1));
        button.focusLost(new SFocusEvent(this));
        assertTrue(sw.getChildMask().get(0));
        assertFalse(sw.getChildMask().get(1));

        Vector heard = new Vector();
        button.addActionListener(e -> heard.add(e.getSource()));
        // the group passes selection on, as a pick would
        ((GroupWithStates) button.getNode()).selected();
        assertEquals(1, heard.size());
        assertSame(button, heard.firstElement());
    }

    @Test
    public void menuOpensClosesAndKeepsFocusOnItsItems() {
        SJMenu menu = new SJMenu("Menu");
        SJMenuItem open = new SJMenuItem(new EasyText3D("Open"));
        SJMenuItem save = new SJMenuItem(new EasyText3D("Save"));
        assertSame(open, menu.add(open));
        menu.add(save);
        Group group = (Group) menu.getNode();
        // The items hang under menu.node as child 0, and the label is child 1 at the origin.
        assertSame(menu.node, group.getChild(0));
        assertEquals(2, menu.node.numChildren());
        // label first, then the items, each one step further down
        double label = offset(group.getChild(1)).y;
        double first = offset(menu.node.getChild(0)).y;
        double second = offset(menu.node.getChild(1)).y;
        assertEquals(0.0, label, 0);
        assertTrue(first < label && second < first);

        menu.open();
        assertTrue(menu.opened());
        menu.close();
        assertFalse(menu.opened());
        // Focus on the closed menu opens it. Focus on one of its items keeps it open. Focus on
        // another widget closes it. Focusing the menu again while it is open closes it.
        menu.focus(menu);
        assertTrue(menu.opened());
        menu.focus(new GroupWithStates(open));
        assertTrue(menu.opened());
        menu.focus(new SJButton(new Sphere(0.1f)));
        assertFalse(menu.opened());
        menu.focus(menu);
        menu.focus(menu);
        assertFalse(menu.opened());
    }

    /** A value that throws until it is set. */
    static class Value implements HasValue {
        Object value;
        ChangeListener listener;

        public Object getValue() {
            // Throwing until a value is set tests that SJLabel copes with an unreadable value.
            if (value == null) throw new IllegalStateException();
            return value;
        }

        public void addChangeListener(ChangeListener l) {
            listener = l;
        }
    }

    @Test
    public void labelRedrawsTheValue() {
        Value value = new Value();
        SJLabel early = new SJLabel(value, () -> new Sphere(0.1f));
        // The constructor registers the listener. A change while the value still throws leaves the
        // two top children in place.
        value.listener.stateChanged(new ChangeEvent(value));
        assertEquals(2, ((Group) early.getNode()).numChildren());
        SJLabel label = new SJLabel(value, () -> new Sphere(0.1f));
        Group top = (Group) label.getNode();
        assertEquals(2, top.numChildren());
        // Before a value exists, the label shows "0".
        assertEquals("0", text(label.label));

        value.value = Integer.valueOf(42);
        BranchGroup old = label.label;
        value.listener.stateChanged(new ChangeEvent(value));
        assertEquals("42", text(label.label));
        // The old text is replaced, not added to, so the inner group keeps one child.
        assertEquals(1, label.group.numChildren());

        BranchGroup root = new BranchGroup();
        root.addChild(top);
        LiveScene live = new LiveScene(LiveScene.canvas(), root);
        old = label.label;
        value.listener.stateChanged(new ChangeEvent(value));
        // Once live, each change builds a new label branch and puts it at child 0 of the group.
        assertNotSame(old, label.label);
        assertSame(label.label, label.group.getChild(0));
    }

    @Test
    public void moveTabMovesTheWholeTab() {
        Sphere content = new Sphere(0.4f);
        MoveTab tab = new MoveTab(() -> content);
        SimpleTransformGroup whole = (SimpleTransformGroup) tab.getNode();
        assertEquals(2, whole.numChildren());
        RemoteControllingTransform handle = (RemoteControllingTransform) whole.getChild(1);
        // The handle's shape sits at the origin, and the content sits 2.5 × r below it. For
        // example, r = 0.5 gives y = -1.25.
        assertEquals(new Vector3d(0, 0, 0), offset(handle.getChild(0)));
        double r = new BoundingSphere(((Group) handle.getChild(0)).getChild(0).getBounds()).getRadius();
        assertEquals(-2.5 * r, offset(whole.getChild(0)).y, 1e-6);

        Transform3D t = new Transform3D();
        t.setTranslation(new Vector3d(1, 2, 3));
        // The handle's translation goes to the whole tab, and the handle's own transform stays at
        // identity.
        handle.updateTransform(t);
        assertEquals(new Vector3d(1, 2, 3), offset(whole));
        assertEquals(new Vector3d(0, 0, 0), offset(handle));
    }

    @Test
    public void layoutsStepByTheItemsRadius() {
        SLayoutManager managers[] = {new SHorizontalLayoutManager(),
            new SInvertedVerticalLayoutManager(), new SVerticalLayoutManager()};
        Vector3d steps[] = {new Vector3d(1, 0, 0), new Vector3d(0, 1, 0), new Vector3d(0, -1, 0)};
        for (int i = 0; i < 3; i++) {
            Sphere s = new Sphere(0.4f);
            double r = new BoundingSphere(s.getBounds()).getRadius();
            // The first item lands at the origin. The second is placed 2.5 × the first item's
            // radius along the manager's direction: +x for horizontal, +y for inverted vertical
            // and −y for vertical. The smaller second sphere does not change the step.
            assertEquals(new Vector3d(), offset(managers[i].layout(s)));
            Vector3d second = offset(managers[i].layout(new Sphere(0.1f)));
            Vector3d expected = new Vector3d(steps[i]);
            expected.scale(2.5 * r);
            assertTrue(second + " " + expected, second.epsilonEquals(expected, 1e-6));
        }
    }

    @Test
    public void restrictiveGroupClampsTheTranslation() {
        // x and y are clamped to [-1, 1] and z comes out 0. For example, (5, -5, 0.5) becomes (1,
        // -1, 0) and (0.5, 0.25, -2) becomes (0.5, 0.25, 0).
        RestrictivePickableTransformGroup g = new RestrictivePickableTransformGroup(new Vector3f());
        g.setXMin(-1);
        g.setXMax(1);
        g.setYMin(-1);
        g.setYMax(1);
        Transform3D t = new Transform3D();
        t.setTranslation(new Vector3d(5, -5, 0.5));
        g.updateTransform(t);
        assertEquals(new Vector3d(1, -1, 0), offset(g));
        t.setTranslation(new Vector3d(0.5, 0.25, -2));
        g.updateTransform(t);
        assertEquals(new Vector3d(0.5, 0.25, 0), offset(g));
    }

    @Test
    public void headsUpDisplayHangsUnderTheView() {
        LiveScene live = new LiveScene(LiveScene.canvas(), null);
        HeadsUpDisplay hud = new HeadsUpDisplay(live.universe);
        // The display hangs under the view platform transform and is live. Nodes added to it
        // become live as well.
        assertSame(live.universe.getViewingPlatform().getViewPlatformTransform(), hud.getParent());
        assertTrue(hud.isLive());
        BranchGroup node = new BranchGroup();
        hud.add(node);
        assertTrue(node.isLive());
    }
}
