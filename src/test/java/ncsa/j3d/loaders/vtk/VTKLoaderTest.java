/*
 * Writes small VTK polydata files to a temporary folder, loads them with VTKLoader and captures
 * what it prints. The files come in ASCII and in binary with float and double points, with and
 * without per-point RGBA colours. Each load should give one shape of indexed points and one of
 * indexed line strips, with the expected indices, vertex format and colours. Counts that do not
 * fit the data stop the read with a message, and what was built before the bad section is kept.
 */
package ncsa.j3d.loaders.vtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.IndexedLineStripArray;
import javax.media.j3d.IndexedPointArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color4f;
import javax.vecmath.Point3f;

import ncsa.Printed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VTKLoaderTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static final String HEAD = "# vtk DataFile Version 2.0\nfour points\n";
    /**
     * Four points, three floats each; the last is (0, 1, 0.5).
     */
    static final float POINTS[] = {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0.5f};
    /**
     * Each cell is a count followed by indices: two one-point cells at points 0 and 2, four ints
     * in all, as in "VERTICES 2 4".
     */
    static final int VERTICES[] = {1, 0, 1, 2};
    static final int LINES[] = {4, 0, 1, 2, 3};
    /**
     * RGBA for each point: red, green, blue, and white with alpha 0.
     */
    static final float COLORS[] = {1, 0, 0, 1, 0, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0};

    /**
     * Holds what the most recent load printed.
     */
    String printed = "";

    BranchGroup load(byte data[]) throws Exception {
        File f = folder.newFile();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        final BranchGroup bg[] = new BranchGroup[1];
        printed = Printed.by(() -> bg[0] = new VTKLoader().load(f.getPath()).getSceneGroup());
        return bg[0];
    }

    static String ascii(boolean colors) {
        String s = HEAD + "ASCII\nDATASET POLYDATA\nPOINTS 4 float\n"
            + "0 0 0 1 0 0\n1 1 0 0 1 0.5\n"
            + "VERTICES 2 4\n1 0\n1 2\nLINES 1 5\n4 0 1 2 3\n";
        if (colors) {
            s += "POINT_DATA 4\nCOLOR_SCALARS rgba 4\n1 0 0 1 0 1 0 1\n0 0 1 1 1 1 1 0\n";
        }
        return s;
    }

    static void check(BranchGroup bg, boolean colors) {
        assertEquals(2, bg.numChildren());
        IndexedPointArray pa = (IndexedPointArray) ((Shape3D) bg.getChild(0)).getGeometry();
        IndexedLineStripArray la = (IndexedLineStripArray) ((Shape3D) bg.getChild(1)).getGeometry();
        Point3f p = new Point3f();
        la.getCoordinate(3, p);
        assertEquals(new Point3f(0, 1, 0.5f), p);
        assertEquals(0, pa.getCoordinateIndex(0));
        assertEquals(2, pa.getCoordinateIndex(1));
        assertEquals(2, pa.getIndexCount());
        assertEquals(4, la.getIndexCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i, la.getCoordinateIndex(i));
        }
        // Without POINT_DATA both arrays hold coordinates only; with it they also hold
        // four-component colours.
        int format = GeometryArray.COORDINATES | (colors ? GeometryArray.COLOR_4 : 0);
        assertEquals(format, pa.getVertexFormat());
        assertEquals(format, la.getVertexFormat());
        if (colors) {
            Color4f c = new Color4f();
            // Point 2 is blue in the colour data, whether it is reached through the line strip or
            // through the second point cell.
            la.getColor(la.getColorIndex(2), c);
            assertEquals(new Color4f(0, 0, 1, 1), c);
            pa.getColor(pa.getColorIndex(1), c);
            assertEquals(new Color4f(0, 0, 1, 1), c);
        }
    }

    @Test
    public void asciiPolydataLoads() throws Exception {
        check(load(ascii(true).getBytes("ISO-8859-1")), true);
        check(load(ascii(false).getBytes("ISO-8859-1")), false);
    }

    @Test
    public void binaryPolydataLoads() throws Exception {
      for (String type : new String[] {"float", "double"}) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The header is written as text, then the values as raw big-endian numbers, as
        // DataOutputStream writes them.
        out.writeBytes(HEAD + "BINARY\nDATASET POLYDATA\nPOINTS 4 " + type + "\n");
        for (int i = 0; i < POINTS.length; i++) {
            if (type.equals("float")) out.writeFloat(POINTS[i]);
            else out.writeDouble(POINTS[i]);
        }
        out.writeBytes("\nVERTICES 2 4\n");
        for (int i = 0; i < VERTICES.length; i++) out.writeInt(VERTICES[i]);
        out.writeBytes("\nLINES 1 5\n");
        for (int i = 0; i < LINES.length; i++) out.writeInt(LINES[i]);
        out.writeBytes("\nPOINT_DATA 4\nCOLOR_SCALARS rgba 4\n");
        // Colours are written as bytes from 0 to 255, so 1 becomes 255 and the loader is expected
        // to scale them back to 1.
        for (int i = 0; i < COLORS.length; i++) out.writeByte((int) (COLORS[i] * 255));
        out.writeBytes("\n");
        check(load(bytes.toByteArray()), true);
      }
    }

    @Test
    public void countsThatDoNotFitStopTheRead() throws Exception {
        // "VERTICES 2 9" claims nine ints where only four follow, so nothing is built.
        BranchGroup bg = load(ascii(false).replace("VERTICES 2 4", "VERTICES 2 9").getBytes("ISO-8859-1"));
        assertTrue(printed, printed.contains("could not read VERTICES"));
        assertEquals(0, bg.numChildren());
        // A line cell with a count of -4 fails after the vertex shape is built, leaving one child.
        bg = load(ascii(false).replace("4 0 1 2 3", "-4 0 1 2 3").getBytes("ISO-8859-1"));
        assertTrue(printed, printed.contains("could not read LINES"));
        assertEquals(1, bg.numChildren());
        // A trailing POLYGONS section is reported as unreadable, and both earlier shapes are kept.
        bg = load((ascii(false) + "POLYGONS 1 4\n3 0 1 2\n").getBytes("ISO-8859-1"));
        assertTrue(printed, printed.contains("cannot read POLYGONS"));
        assertEquals(2, bg.numChildren());
    }
}
