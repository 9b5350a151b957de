/*
 * ViewerTest checks Viewer's entry point. Bad arguments print usage. The sample model opens with
 * the SensorViewTool as its only tool. Snapshots of the shared canvas show the sample's red and
 * blue shapes. Rendering runs apart from the test, so pixels are sampled in a polling loop until
 * they match or the tries run out.
 */
package ncsa.j3d.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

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
        // A file name that is not a model to load also gets the usage text.
        assertTrue(Printed.by(() -> Viewer.main(new String[] {"README.md"})).startsWith("usage: "));
    }

    @Test
    public void sampleIsShownWithTheTools() throws Exception {
        // the snapshots below are then taken at once, in this thread
        PortfolioProperties.instance().setProperty("RecordableCanvas3D.repaint", "false");
        Viewer.main(new String[] {"samples/shapes.obj"});
        ToolManager tm = ToolManager.instance();
        // After main returns, the ToolManager singleton holds the canvas and tools that Viewer set
        // up.
        assertArrayEquals(new String[] {"SensorViewTool"}, tm.getToolNames());
        RecordableCanvas3D canvas = (RecordableCanvas3D) tm.getCanvas();
        File shot = new File(folder.getRoot(), "viewer.jpg");
        int red = 0, blue = 0;
        // the window may take a moment to show what was drawn
        for (int i = 0; i < 25 && !(isRed(red) && isBlue(blue)); i++) {
            Thread.sleep(200);
            canvas.takeSnapshot(shot.getPath());
            BufferedImage image = ImageIO.read(shot);
            int w = image.getWidth(), h = image.getHeight();
            // the red square on the left, the blue triangle on the right
            red = image.getRGB(w / 4, h / 2);
            blue = image.getRGB(w * 3 / 4, h / 2);
        }
        // The failure message shows the last sampled pixel in hex.
        assertTrue(Integer.toHexString(red), isRed(red));
        assertTrue(Integer.toHexString(blue), isBlue(blue));
    }

    static boolean isRed(int rgb) {
        // Bits 16 to 23 hold red and the low byte holds blue, while green is ignored. For example,
        // 0xffe01010 has red 0xe0 = 224 and blue 0x10 = 16, so it counts as red.
        return (rgb >> 16 & 0xff) > 150 && (rgb & 0xff) < 100;
    }

    static boolean isBlue(int rgb) {
        // This is the mirror of isRed: blue above 150 and red below 100, with green ignored.
        return (rgb & 0xff) > 150 && (rgb >> 16 & 0xff) < 100;
    }
}
