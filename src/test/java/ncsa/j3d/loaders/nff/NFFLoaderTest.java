/*
 * Feeds NFF text to NFFLoader through a StringReader and captures what it prints. It then inspects
 * the BranchGroup: the order of its children, the translation and orientation of sphere, cylinder
 * and cone groups, the light and background values and bounds, and how material colours come from
 * an f line's numbers. It also checks that appearances are shared between the shapes that follow
 * one f line, and how an unknown command or a negative vertex count stops the read and is reported
 * with its line number.
 */
package ncsa.j3d.loaders.nff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Sphere;

import java.io.StringReader;

import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import ncsa.Printed;

import org.junit.Test;

public class NFFLoaderTest {

    /**
     * Returns the printed text. The loaded group goes out through the one-element array, because a
     * lambda cannot assign a local variable.
     */
    static String load(String nff, BranchGroup[] out) throws Exception {
        return Printed.by(() -> out[0] = new NFFLoader().LoadNFF(new StringReader(nff)));
    }

    /**
     * Reads only the translation part of the group's current transform.
     */
    static Vector3d translation(TransformGroup tg) {
        Transform3D t = new Transform3D();
        tg.getTransform(t);
        Vector3d v = new Vector3d();
        t.get(v);
        return v;
    }

    @Test
    public void sphereAndPolygonLoad() throws Exception {
        BranchGroup[] bg = new BranchGroup[1];
        load("s 1 2 3 0.5\np 3\n0 0 0\n1 0 0\n0 1 0\n", bg);
        // the empty TransformGroup, the sphere's TransformGroup, the polygon
        assertEquals(3, bg[0].numChildren());
        TransformGroup tg = (TransformGroup) bg[0].getChild(1);
        assertTrue(tg.getChild(0) instanceof Sphere);
        // The sphere's group is translated to the centre given by the s line, (1, 2, 3).
        assertEquals(new Vector3d(1, 2, 3), translation(tg));
        assertTrue(bg[0].getChild(2) instanceof Shape3D);
    }

    @Test
    public void everyCommandBuildsItsNode() throws Exception {
        BranchGroup[] out = new BranchGroup[1];
        // Traced, the children are: 0 the empty group, 1 background, 2 and 3 the lights, 4 the
        // sphere, 5 the cylinder, 6 the cone, 7 the triangle, 8 the quad and 9 the patch. That
        // makes ten; the v block and f lines add no child.
        String printed = load(
            "# a scene\n"
            + "v\nfrom 0 0 5\nat 0 0 0\nup 0 1 0\nangle 45\nhither 1\nresolution 64 64\n"
            + "b 0.1 0.2 0.3\n"
            + "l 1 2 3\n"
            + "l 4 5 6 1 0 0\n"
            + "f 1 0 0 0 0 0 0 0\n"
            + "s 1 2 3 0.5\n"
            + "c 0 0 0 1 0 4 0 1\n"
            + "c 0 0 0 1 0 0 4 0.5\n"
            + "p 3\n0 0 0\n1 0 0\n0 1 0\n"
            + "f 0 1 0 0.8 0.2 0.5 0 0\n"
            + "p 4\n0 0 0\n1 0 0\n1 1 0\n0 1 0\n"
            + "pp 3\n0 0 0 0 0 1\n1 0 0 0 0 1\n0 1 0 0 0 1\n", out);
        // Nothing printed means every command and view keyword was accepted.
        assertEquals("", printed);
        BranchGroup bg = out[0];
        assertEquals(10, bg.numChildren());

        Color3f c = new Color3f();
        ((Background) bg.getChild(1)).getColor(c);
        assertEquals(new Color3f(0.1f, 0.2f, 0.3f), c);
        // A point a million units out along z checks that the background and light bounds reach
        // far beyond the scene.
        Point3d far = new Point3d(0, 0, 1e6);
        assertTrue(((Background) bg.getChild(1)).getApplicationBounds().intersect(far));

        Point3f p = new Point3f();
        PointLight plain = (PointLight) bg.getChild(2);
        plain.getPosition(p);
        assertEquals(new Point3f(1, 2, 3), p);
        assertTrue(plain.getInfluencingBounds().intersect(far));
        plain.getColor(c);
        // A light given only a position is white; the three extra numbers on the second l line set
        // its colour, here red.
        assertEquals(new Color3f(1, 1, 1), c);
        PointLight red = (PointLight) bg.getChild(3);
        red.getPosition(p);
        assertEquals(new Point3f(4, 5, 6), p);
        red.getColor(c);
        assertEquals(new Color3f(1, 0, 0), c);

        TransformGroup sphere = (TransformGroup) bg.getChild(4);
        assertTrue(sphere.getChild(0) instanceof Sphere);
        assertEquals(new Vector3d(1, 2, 3), translation(sphere));
        TransformGroup cylinder = (TransformGroup) bg.getChild(5);
        assertTrue(cylinder.getChild(0) instanceof Cylinder);
        // A cylinder from (0,0,0) to (0,4,0) sits at the midpoint (0,2,0); the cone from the
        // origin to (0,0,4) sits at (0,0,2).
        assertEquals(new Vector3d(0, 2, 0), translation(cylinder));
        TransformGroup cone = (TransformGroup) bg.getChild(6);
        assertTrue(cone.getChild(0) instanceof Cone);
        assertEquals(new Vector3d(0, 0, 2), translation(cone));
        // along Z too the apex is at the second point
        Transform3D t = new Transform3D();
        cone.getTransform(t);
        // The cone is 4 high along its local y, so its apex is at local (0,2,0). Turning y onto z
        // and adding (0,0,2) should give (0,0,4).
        Point3d apex = new Point3d(0, 2, 0);
        t.transform(apex);
        assertTrue(apex.toString(), apex.epsilonEquals(new Point3d(0, 0, 4), 1e-6));

        // kd and ks zero: a dimmed diffuse colour; else scaled by kd and ks
        Shape3D triangle = (Shape3D) bg.getChild(7);
        // The quad comes out as six vertices, which is two triangles.
        assertEquals(3, ((GeometryArray) triangle.getGeometry()).getVertexCount());
        Material m = triangle.getAppearance().getMaterial();
        m.getDiffuseColor(c);
        // The first f line has colour (1,0,0) with kd and ks of 0, giving a diffuse colour of
        // (0.3,0,0). The second has colour (0,1,0), kd 0.8 and ks 0.2, giving diffuse (0,0.8,0)
        // and specular (0,0.2,0).
        assertEquals(new Color3f(0.3f, 0, 0), c);
        Shape3D quad = (Shape3D) bg.getChild(8);
        assertEquals(6, ((GeometryArray) quad.getGeometry()).getVertexCount());
        quad.getAppearance().getMaterial().getDiffuseColor(c);
        assertEquals(new Color3f(0, 0.8f, 0), c);
        quad.getAppearance().getMaterial().getSpecularColor(c);
        assertEquals(new Color3f(0, 0.2f, 0), c);
        Shape3D patch = (Shape3D) bg.getChild(9);
        // The pp patch follows the same f line as the quad and shares its Appearance object, while
        // the triangle under the earlier f line has a different one.
        assertSame(quad.getAppearance(), patch.getAppearance());
        assertNotSame(triangle.getAppearance(), quad.getAppearance());
        GeometryArray ga = (GeometryArray) patch.getGeometry();
        float n[] = new float[3];
        ga.getNormal(0, n);
        // The patch keeps the (0,0,1) normals given with its vertices.
        assertEquals(1f, n[2], 1e-6);
    }

    @Test
    public void unknownCommandStopsTheRead() throws Exception {
        BranchGroup[] bg = new BranchGroup[1];
        String printed = load("s 0 0 0 1\n\nx 1 2\ns 1 1 1 1\n", bg);
        assertTrue(printed, printed.contains("Unrecognized token \"x\" encountered at line #3."));
        assertEquals(2, bg[0].numChildren());
    }

    @Test
    public void negativeVertexCountIsReported() throws Exception {
        BranchGroup[] bg = new BranchGroup[1];
        // The bad count is reported with its line, and the group ends up with two children.
        String printed = load("p -3\ns 0 0 0 1\n", bg);
        assertTrue(printed, printed.contains("Invalid vertex count -3 at line #1."));
        assertEquals(2, bg[0].numChildren());
    }
}
