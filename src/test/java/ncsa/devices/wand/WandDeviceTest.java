/*
 * Tests WandDevice in two ways. Polling copies its valuators and buttons into sensor 0.
 * EventManager builds input devices from the numbered InputDevice entries in PortfolioProperties,
 * reports entries it cannot make or channels it cannot give, maps a device's sensors to physical
 * sensor slots and sets the head sensor. The second test needs a live canvas, because devices are
 * added to the PhysicalEnvironment of that canvas's View.
 */
package ncsa.devices.wand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import ncsa.LiveScene;
import ncsa.Printed;
import ncsa.j3d.ui.PortfolioProperties;
import ncsa.j3d.ui.events.EventManager;
import ncsa.j3d.ui.tools.ToolManager;

import org.junit.Test;

public class WandDeviceTest {

    @Test
    public void pollFeedsTheSensor() {
        WandDevice wand = new WandDevice();
        // Valuators 0 and 1 become the x and y of the sensor's translation, and z stays 0, so
        // polling gives (0.5, -2, 0).
        wand.valuators[0] = 0.5f;
        wand.valuators[1] = -2f;
        wand.buttons[1] = 1;
        wand.pollAndProcessInput();
        Transform3D t = new Transform3D();
        wand.getSensor(0).lastRead(t);
        Vector3d v = new Vector3d();
        t.get(v);
        assertEquals(new Vector3d(0.5, -2, 0), v);
        int b[] = new int[3];
        wand.getSensor(0).lastButtons(b);
        assertEquals(1, b[1]);
        assertEquals(0, wand.button(0));
        assertEquals(1, wand.button(1));
    }

    @Test
    public void devicesLoadFromProperties() throws Exception {
        PortfolioProperties pp = PortfolioProperties.instance();
        pp.setProperty("InputDevice0", "no.such.Device");
        pp.setProperty("InputDevice1", "ncsa.devices.wand.WandDevice");
        // The scene can be null here, because only the canvas's View and its PhysicalEnvironment
        // are used.
        LiveScene live = new LiveScene(LiveScene.canvas(), null);
        ToolManager.instance().setCanvas(live.canvas);
        PhysicalEnvironment pe = live.canvas.getView().getPhysicalEnvironment();
        // an entry that can't be made ends the list, so no device takes another's keys
        String out = Printed.by(() -> EventManager.instance().loadInputDevices());
        assertTrue(out, out.contains("Could not make InputDevice0=no.such.Device"));
        assertFalse(pe.getAllInputDevices().hasMoreElements());

        pp.setProperty("InputDevice0", "ncsa.devices.wand.WandDevice");
        pp.remove("InputDevice1");
        pp.setProperty("InputDevice0.Name", "wand");
        // Channel0 puts the wand's sensor 0 in physical slot 2. Channel1 asks for a second channel
        // that the wand does not have, which leads to the "can only support 1 Channel(s)" message
        // checked below.
        pp.setProperty("InputDevice0.Channel0", "2");
        pp.setProperty("InputDevice0.Channel1", "0");
        // Slot 2 now holds the wand's sensor, so setHeadIndex makes that sensor the head, and
        // tracking is expected to be enabled on the view.
        pp.setProperty("HeadIndex", "2");
        out = Printed.by(() -> {
            EventManager.instance().loadInputDevices();
            EventManager.instance().setHeadIndex();
        });

        WandDevice wand = (WandDevice) pe.getSensor(2).getDevice();
        assertSame(wand.getSensor(0), pe.getSensor(2));
        assertEquals("wand", wand.name);
        assertTrue(Collections.list(pe.getAllInputDevices()).contains(wand));
        assertTrue(out, out.contains("InputDevice0 can only support 1 Channel(s)."));
        assertEquals(2, pe.getHeadIndex());
        assertTrue(live.canvas.getView().getTrackingEnable());
    }
}
