/*
 * RecordableCanvas3DTest checks the recording canvas. takeSnapshot writes a JPEG of a rendered
 * frame. Recording writes one numbered file per rendezvous. A property read at construction makes
 * capture happen at once. RecordableBranchGroup passes a recording canvas to the direct children
 * that ask for one. Every canvas test renders the scene from scene(), a blue background behind a
 * spinning colour cube.
 */
package ncsa.j3d.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.geometry.ColorCube;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.media.j3d.Alpha;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.TransformGroup;

import ncsa.LiveScene;
import ncsa.Printed;
import ncsa.j3d.ui.PortfolioProperties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecordableCanvas3DTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A blue background and a spinning cube. */
    static BranchGroup scene() {
        BranchGroup bg = new BranchGroup();
        Background back = new Background(0, 0, 1);
        // A 100-unit sphere around the origin lets the default view see the background.
        back.setApplicationBounds(new BoundingSphere(new javax.vecmath.Point3d(), 100));
        bg.addChild(back);
        TransformGroup spin = new TransformGroup();
        // The interpolator writes this transform while the scene is live, which needs the write
        // capability.
        spin.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        spin.addChild(new ColorCube(0.3));
        // Alpha(-1, 2000) loops without end, making one turn every 2000 ms. The interpolator only
        // runs inside its scheduling bounds.
        RotationInterpolator r = new RotationInterpolator(new Alpha(-1, 2000), spin);
        r.setSchedulingBounds(new BoundingSphere());
        spin.addChild(r);
        bg.addChild(spin);
        return bg;
    }

    static RecordableCanvas3D canvas() {
        return new RecordableCanvas3D(SimpleUniverse.getPreferredConfiguration());
    }

    @Test
    public void snapshotHoldsTheRenderedFrame() throws Exception {
        RecordableCanvas3D canvas = canvas();
        LiveScene live = new LiveScene(canvas, scene());
        final File shot = new File(folder.getRoot(), "x.jpg");
        int corner = 0;
        // the window may take a moment to show what was drawn
        for (int i = 0; i < 25 && !((corner & 0xff) > 200 && (corner & 0xff00) < 0x4000); i++) {
            Thread.sleep(200);
            final int before = canvas.frame;
            canvas.takeSnapshot(shot.getPath());
            // The snapshot is taken during a later frame, so the test waits for the frame counter
            // to move on before reading the file.
            assertTrue(LiveScene.waitFor(() -> canvas.frame > before));
            BufferedImage image = ImageIO.read(shot);
            // The image has the canvas's width.
            assertEquals(canvas.getWidth(), image.getWidth());
            corner = image.getRGB(2, 2);
        }
        assertTrue(Integer.toHexString(corner), (corner & 0xff) > 200 && (corner & 0xff00) < 0x4000);
    }

    @Test
    public void recordingWritesNumberedFrames() throws Exception {
        RecordableCanvas3D canvas = canvas();
        LiveScene live = new LiveScene(canvas, scene());
        // Frame files are named from the prefix plus a four-digit number, so the first and third
        // rendezvous give shot0000.jpg and shot0002.jpg.
        canvas.setDirectoryName(folder.getRoot().getPath());
        canvas.setFilePrefix("shot");
        File shot = new File(folder.getRoot(), "after.jpg");
        // A snapshot path is set here so the check below can show that stopping the recording does
        // not write a snapshot to it.
        canvas.filename = shot.getPath();
        canvas.startRecording();
        for (int i = 0; i < 3; i++) {
            // Each rendezvous records one frame.
            canvas.rendezvous();
        }
        String out = Printed.by(() -> canvas.stopRecording());
        // stopRecording prints a count line such as "Wrote 3 frames".
        assertTrue(out, out.matches("Wrote \\d+ frames\\s*"));
        assertTrue(canvas.frame >= 3);
        assertTrue(new File(folder.getRoot(), "shot0000.jpg").exists());
        assertTrue(new File(folder.getRoot(), "shot0002.jpg").exists());
        // no snapshot follows the recording
        Thread.sleep(500);
        assertFalse(shot.exists());
    }

    @Test
    public void withoutRepaintTheCaptureIsAtOnce() throws Exception {
        // The property is read when the canvas is built. It can be removed right after
        // construction and this canvas keeps the setting.
        PortfolioProperties.instance().setProperty("RecordableCanvas3D.repaint", "false");
        RecordableCanvas3D canvas = canvas();
        PortfolioProperties.instance().remove("RecordableCanvas3D.repaint");
        LiveScene live = new LiveScene(canvas, scene());
        File shot = new File(folder.getRoot(), "now.jpg");
        canvas.takeSnapshot(shot.getPath());
        // The file already has content when takeSnapshot returns, with no wait for a frame.
        assertTrue(shot.length() > 0);
        File missing = new File(folder.getRoot(), "missing/none.jpg");
        // Writing into a directory that does not exist prints the FileNotFoundException instead of
        // throwing it.
        String out = Printed.by(() -> canvas.writeImage(missing.getPath(), new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB)));
        assertTrue(out, out.contains("FileNotFoundException"));
        // After one immediate snapshot and one failed write, the frame counter is 1.
        assertEquals(1, canvas.frame);
    }

    /** A node that waits for the recording canvas. */
    static class Waiting extends BranchGroup implements NeedsCanvasForRecord {
        /**
         * This stays null until a recording group hands over its canvas.
         */
        RendezvousInterface ri;

        public void setRendezvous(RendezvousInterface ri) {
            this.ri = ri;
        }
    }

    @Test
    public void branchGroupHandsTheCanvasToItsChildren() {
        RecordableBranchGroup group = new RecordableBranchGroup();
        Waiting child = new Waiting();
        Waiting grandchild = new Waiting();
        child.addChild(grandchild);
        group.addChild(child);
        // A plain Canvas3D is not a recording canvas, so nothing is handed over.
        group.setCanvas(new Canvas3D(SimpleUniverse.getPreferredConfiguration()));
        assertNull(child.ri);
        RecordableCanvas3D canvas = canvas();
        group.setCanvas(canvas);
        assertSame(canvas, child.ri);
        // Only direct children receive the canvas; the nested one stays null.
        assertNull(grandchild.ri);
    }
}
