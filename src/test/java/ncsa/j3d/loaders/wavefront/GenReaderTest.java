/*
 * GenReaderTest checks the Wavefront reading code in two ways. GenReader.main is run on a file and
 * its printed echo of the statements it understood is compared with an expected text.
 * WavefrontLoader turns OBJ text into a scene whose group holds one coloured shape per "g" group.
 * The echo helper captures what main prints and returns it as a string for the assertions.
 */
package ncsa.j3d.loaders.wavefront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.loaders.Scene;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

import ncsa.Printed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    String echo(String[] args) throws Exception {
        // Spaces just before each line break are removed, so the expected strings compare only the
        // words on each line.
        return Printed.by(() -> GenReader.main(args)).replaceAll(" +\n", "\n");
    }

    @Test
    public void echoesTheLinesItReads() throws Exception {
        File obj = folder.newFile("a.obj");
        FileWriter w = new FileWriter(obj);
        // The input mixes statements that are echoed with ones that are not. The comment line,
        // mtllib, vt, s and the trailing "# a face" do not appear in the output. Slashed face
        // entries such as 1/4/7 come back as the bare vertex number 1. "v 1 x 2" cannot be parsed
        // and yields an error line.
        w.write("# comment v 9 9 9\nmtllib a.mtl\nv 0 0 0\nvt 0.5 0.5\nv 1 0 -2.5e-1\n"
                + "s 1\nv 1 1 0\nvn 0 0 1\ng front side\nusemtl red\n"
                + "f 1/4/7 2/5/8 3/6/9\nf 1 2 3 # a face\nv 1 x 2\ng\n");
        w.close();
        // Numbers are echoed as floats, so "0" prints as 0.0 and -2.5e-1 prints as -0.25. Both
        // faces print as "f 1 2 3", and the empty "g" is kept as a bare "g".
        assertEquals("v 0.0 0.0 0.0\nv 1.0 0.0 -0.25\nv 1.0 1.0 0.0\nvn 0.0 0.0 1.0\n"
                     + "g front side\nusemtl red\nf 1 2 3\nf 1 2 3\n"
                     + "v ERROR: could not read the point\ng\n",
                     echo(new String[] {obj.getPath()}));
    }

    @Test
    public void noArgumentPrintsTheUsage() throws Exception {
        // With no file argument, main prints only a usage line naming the class.
        assertEquals("usage: java ncsa.j3d.loaders.wavefront.GenReader filename\n", echo(new String[0]));
    }

    @Test
    public void groupsBecomeColouredShapes() throws Exception {
        // Group "one" is a red quad. Group "two" is a blue triangle whose normals come from the
        // third slash field. vn lines count from 1 in the order they appear, so 1 is (0,0,-1) and
        // 2 is (1,0,0). The texture index 9 names no vt line, and loading still succeeds.
        Scene scene = new WavefrontLoader(new StringReader(
            "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\n"
            + "g one\nusemtl red\nf 1 2 3 4\n"
            + "vn 0 0 -1\nvn 1 0 0\ng two\nusemtl blue\nf 1//2 2//1 3/9/1\n")).consume();
        BranchGroup bg = scene.getSceneGroup();
        // There is one child shape for each of the two groups.
        assertEquals(2, bg.numChildren());
        int found = 0;
        for (int i = 0; i < 2; i++) {
            Shape3D s = (Shape3D) bg.getChild(i);
            int count = ((GeometryArray) s.getGeometry()).getVertexCount();
            Color3f c = new Color3f();
            s.getAppearance().getMaterial().getDiffuseColor(c);
            // The quad is split into two triangles, giving 2 × 3 = 6 vertices, while the triangle
            // keeps 3.
            if (count == 6) {
                assertEquals(new Color3f(1, 0, 0), c);
                found++;
            } else {
                assertEquals(3, count);
                assertEquals(new Color3f(0, 0, 1), c);
                // each vertex has the normal its face names: (1,0,0) at the origin only
                float p[] = new float[3], n[] = new float[3];
                for (int v = 0; v < 3; v++) {
                    ((GeometryArray) s.getGeometry()).getCoordinate(v, p);
                    ((GeometryArray) s.getGeometry()).getNormal(v, n);
                    // Vertex 1 at the origin takes normal 2, whose x is 1. Vertices 2 and 3 take
                    // normal 1, whose x is 0.
                    assertEquals(p[0] == 0 ? 1 : 0, n[0], 0);
                }
                found++;
            }
        }
        // Each shape matched one of the two branches, so neither group was lost.
        assertEquals(2, found);
        // Each group gets its own Appearance object rather than sharing one.
        assertNotSame(((Shape3D) bg.getChild(0)).getAppearance(), ((Shape3D) bg.getChild(1)).getAppearance());
    }
}
