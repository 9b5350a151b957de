/*
 * ToolManagerTest checks ToolManager in three parts. Tools and a wand device are loaded from
 * properties, and the wand's valuators drive the view transform and a sensor dialog. Events are
 * routed among the active tool and the active and inactive receivers. The Record property makes
 * the constructor open a play file. PortfolioProperties and ToolManager.instance() are shared
 * singletons, so values set here stay for later tests unless removed.
 */
package ncsa.j3d.ui.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.EventObject;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import ncsa.LiveScene;
import ncsa.Printed;
import ncsa.devices.wand.WandDevice;
import ncsa.j3d.ui.PortfolioProperties;
import ncsa.j3d.ui.events.EventManager;
import ncsa.j3d.ui.events.PortfolioEventReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The wand, with valuators that the test sets. */
    public static class Wand extends WandDevice {
        /**
         * This holds the most recently built wand, which lets the test reach the one created from
         * the InputDevice0 property.
         */
        static Wand last;

        public Wand() {
            last = this;
        }

        void move(float x, float y) {
            // Valuators 0 and 1 become the sensor's x and y. For example, move(1, 2) yields the
            // position (1, 2, 0).
            valuators[0] = x;
            valuators[1] = y;
        }
    }

    /** A tool that keeps the events it sees and answers as told. */
    static class Tool implements ToolInterface {
        Vector seen;
        boolean answer;

        Tool(Vector seen, boolean answer) {
            this.seen = seen;
            this.answer = answer;
        }

        public String describe() {
            return "Tool";
        }

        public String describeFunctionality() {
            return "keeps events";
        }

        public void setToolManager(ToolManagerInterface tm) {
        }

        /**
         * The tool records itself and returns the given answer. True stops the event there.
         */
        public boolean notify(EventObject e) {
            seen.add(this);
            return answer;
        }
    }

    @Test
    public void toolsLoadAndRun() throws Exception {
        PortfolioProperties pp = PortfolioProperties.instance();
        pp.setProperty("Tool0", "ncsa.j3d.ui.tools.ViewTool");
        pp.setProperty("Tool1", "ncsa.j3d.ui.tools.SensorViewTool");
        // Tool2 names a class that is not a tool. loadTools prints its name and skips it, so only
        // two tools load.
        pp.setProperty("Tool2", "java.lang.Object");
        pp.setProperty("ViewTool.Channel", "0");
        pp.setProperty("SensorViewTool.Channel", "0");
        pp.setProperty("InputDevice0", Wand.class.getName());
        pp.setProperty("InputDevice0.Channel0", "0");
        BranchGroup root = new BranchGroup();
        root.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        root.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        // No scene is given yet. The root is added only after the tools have joined it.
        LiveScene live = new LiveScene(LiveScene.canvas(), null);
        ToolManager tm = ToolManager.instance();
        final TransformGroup view = live.universe.getViewingPlatform().getViewPlatformTransform();
        tm.setCanvas(live.canvas);
        tm.setViewTransform(view);
        tm.setBranchGroup(root);
        EventManager.instance().loadInputDevices();
        String out = Printed.by(() -> tm.loadTools());
        assertTrue(out, out.contains("java.lang.Object"));
        // The names come from each tool's describe().
        assertArrayEquals(new String[] {"View Tool", "SensorViewTool"}, tm.getToolNames());
        // the tools join the group before it goes live
        live.universe.addBranchGraph(root);

        // ViewTool copies the wand's sensor into the view transform each frame
        Wand.last.move(1, 2);
        final Transform3D t = new Transform3D();
        final Vector3d v = new Vector3d();
        // The test polls until the view transform's translation is exactly the wand's (1, 2, 0).
        assertTrue(LiveScene.waitFor(() -> {
            view.getTransform(t);
            t.get(v);
            return v.equals(new Vector3d(1, 2, 0));
        }));
        // SensorViewTool shows the sensor in its dialog
        SensorViewDialog dialog = null;
        // The test searches the open windows for the showing sensor dialog that the tool opened.
        Window windows[] = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof SensorViewDialog && windows[i].isShowing()) {
                dialog = (SensorViewDialog) windows[i];
            }
        }
        final SensorViewDialog shown = dialog;
        assertTrue(LiveScene.waitFor(() -> shown.position.getText().equals("position (1.0, 2.0, 0.0)")));

        tm.setActiveTool(0);
        assertEquals("View Tool", tm.getActiveTool().describe());
        tm.setActiveTool(1);
        assertEquals("SensorViewTool", tm.getActiveTool().describe());
        // An index past the two loaded tools leaves the active tool unchanged.
        tm.setActiveTool(2);
        assertEquals("SensorViewTool", tm.getActiveTool().describe());
    }

    @Test
    public void activeToolSeesEventsFirst() {
        // A fresh manager is used rather than the shared instance, so tools loaded by other tests
        // take no part.
        ToolManager tm = new ToolManager() {};
        Vector seen = new Vector();
        Tool taking = new Tool(seen, true);
        Tool passing = new Tool(seen, false);
        PortfolioEventReceiver receiver = (EventObject e) -> seen.add("receiver");
        EventObject event = new EventObject(this);

        tm.addInactive(receiver);
        tm.setActiveTool(taking);
        // The active tool returns true, and notify passes that result back.
        assertTrue(tm.notify(event));
        tm.makeActive(receiver);
        // The receiver is active now but is not called, because the tool took the event. seen
        // holds only two entries, both the taking tool.
        tm.notify(event);
        assertEquals(2, seen.size());
        assertSame(taking, seen.lastElement());

        // makeActive on a tool makes it the active tool. Both tools stay in the list of names.
        tm.makeActive(passing);
        assertSame(passing, tm.getActiveTool());
        assertArrayEquals(new String[] {"Tool", "Tool"}, tm.getToolNames());
        tm.notify(event);
        // The passing tool returns false, so the event goes on to the active receiver after it.
        assertEquals("[" + taking + ", " + taking + ", " + passing + ", receiver]", seen.toString());

        tm.makeInactive(receiver);
        // The inactive receiver is not called: only passing is added, bringing seen to 5.
        tm.notify(event);
        assertEquals(5, seen.size());
        assertEquals(1, tm.getInactiveReceiverList().getSize());

        // remove clears the receiver from the inactive list. Removing the active tool leaves no
        // tool active.
        tm.remove(receiver);
        tm.remove(passing);
        assertEquals(0, tm.getInactiveReceiverList().getSize());
        assertEquals(1, tm.getToolNames().length);
        assertSame(null, tm.getActiveTool());
    }

    @Test
    public void recordOpensThePlayFile() throws Exception {
        PortfolioProperties pp = PortfolioProperties.instance();
        // With Record on and no RecordFile, the constructor prints an error.
        pp.setProperty("Record", "true");
        assertTrue(Printed.by(() -> new ToolManager() {}).startsWith(
            "ERROR: Record is turned on and RecordFile is not properly defined"));
        File file = new File(folder.getRoot(), "session.play");
        pp.setProperty("RecordFile", file.getPath());
        // With RecordFile set, the constructor reports the path and creates the file.
        assertTrue(Printed.by(() -> new ToolManager() {}).contains("PlayWriter writing to " + file.getPath()));
        assertTrue(file.exists());
        // These keys are removed so managers built later do not record.
        pp.remove("Record");
        pp.remove("RecordFile");
    }
}
