package ncsa.j3d.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import ncsa.LiveScene;
import ncsa.Printed;
import ncsa.j3d.ui.record.RecordableCanvas3D;
import ncsa.j3d.ui.tools.ToolManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void otherFilesPrintTheUsage() throws Exception {
        assertTrue(Printed.by(() -> Viewer.main(new String[0])).startsWith("usage: "));
        assertTrue(Printed.by(() -> Viewer.main(new String[] {"README.md"})).startsWith("usage: "));
    }

    @Test
    public void sampleIsShownWithTheTools() throws Exception {
        Viewer.main(new String[] {"samples/shapes.obj"});
        ToolManager tm = ToolManager.instance();
        assertArrayEquals(new String[] {"SensorViewTool"}, tm.getToolNames());
        RecordableCanvas3D canvas = (RecordableCanvas3D) tm.getCanvas();
        LiveScene.waitFor(() -> canvas.getView().getFrameNumber() > 2);
        File shot = new File(folder.getRoot(), "viewer.jpg");
        canvas.takeSnapshot(shot.getPath());
        assertTrue(LiveScene.waitFor(() -> shot.length() > 0));
        BufferedImage image = ImageIO.read(shot);
        int w = image.getWidth(), h = image.getHeight();
        // the red square on the left, the blue triangle on the right
        int red = image.getRGB(w / 4, h / 2), blue = image.getRGB(w * 3 / 4, h / 2);
        assertTrue(Integer.toHexString(red), (red >> 16 & 0xff) > 150 && (red & 0xff) < 100);
        assertTrue(Integer.toHexString(blue), (blue & 0xff) > 150 && (blue >> 16 & 0xff) < 100);
    }
}
