/*
 * PolygonTest checks IndexedPolygon, which turns indexed polygon faces into a triangle array with
 * normals and optional colours. It also checks PolygonTools' signed area, winding reversal and
 * normal helpers. The data are a unit cube with one extra unused point and a unit square in the z
 * = 0 plane.
 */
package ncsa.vecmath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class PolygonTest {

    /**
     * Points 0 to 7 are the unit cube's corners.
     */
    static final Point3d CUBE[] = {
        new Point3d(0, 0, 0), new Point3d(1, 0, 0), new Point3d(1, 1, 0), new Point3d(0, 1, 0),
        new Point3d(0, 0, 1), new Point3d(1, 0, 1), new Point3d(1, 1, 1), new Point3d(0, 1, 1),
        new Point3d(2, 2, 2)}; // one point that no face uses
    /**
     * The faces wind so that their normals point out of the cube. For example, {0,3,2,1} gives
     * (0,1,0) × (1,1,0) = (0,0,-1) for the bottom face.
     */
    static final int FACES[][] = {
        {0, 3, 2, 1}, {4, 5, 6, 7}, {0, 1, 5, 4}, {2, 3, 7, 6}, {1, 2, 6, 5}, {0, 4, 7, 3}};

    static Point3d[] square() {
        return new Point3d[] {new Point3d(1, 1, 0), new Point3d(2, 1, 0),
                              new Point3d(2, 2, 0), new Point3d(1, 2, 0)};
    }

    @Test
    public void cubeBecomesTwelveTrianglesWithNormals() {
        // Six quads give twelve triangles of three indices each, 36 in all.
        IndexedTriangleArray tri = new IndexedPolygon(CUBE, FACES).getIndexedTriangleArray();
        assertEquals(36, tri.getIndexCount());
        int i3[] = new int[3];
        tri.getCoordinateIndices(3, i3);
        // The first face {0,3,2,1} is fanned from its first point into (0,3,2) and (0,2,1), so the
        // indices at position 3 are 0, 2, 1.
        assertArrayEquals(new int[] {0, 2, 1}, i3);
        Vector3f n = new Vector3f();
        Point3d p = new Point3d();
        for (int i = 0; i < 36; i++) {
            int v = tri.getCoordinateIndex(i);
            tri.getNormal(tri.getNormalIndex(i), n);
            tri.getCoordinate(v, p);
            // every vertex has a normal, pointing out of the cube
            assertTrue(i + ": " + n, n.x * (p.x - 0.5) + n.y * (p.y - 0.5) + n.z * (p.z - 0.5) > 0);
        }
    }

    @Test
    public void givenColoursAndNormalsAreKept() {
        IndexedPolygon poly = new IndexedPolygon(CUBE, FACES);
        // Every corner uses colour index 0 and normal index 1.
        int zeros[][] = new int[6][4];
        int ones[][] = new int[6][];
        for (int i = 0; i < 6; i++) {
            ones[i] = new int[] {1, 1, 1, 1};
        }
        poly.setColors(new Color3f[] {new Color3f(1, 0, 0)}, zeros);
        poly.setNormals(new Vector3f[] {new Vector3f(), new Vector3f(0, 0, 1)}, ones);
        IndexedTriangleArray tri = poly.getIndexedTriangleArray();
        // Supplying colours adds COLOR_3 to the coordinates and normals.
        assertEquals(GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.COLOR_3,
                     tri.getVertexFormat());
        Color3f c = new Color3f();
        tri.getColor(tri.getColorIndex(35), c);
        // Index 35 lies on the x = 0 face, whose outward normal would point along −x. Reading back
        // (0,0,1) shows that the given normals replace the computed ones.
        assertEquals(new Color3f(1, 0, 0), c);
        Vector3f n = new Vector3f();
        tri.getNormal(tri.getNormalIndex(35), n);
        assertEquals(new Vector3f(0, 0, 1), n);
    }

    @Test
    public void areaCountsEveryEdgeAndItsWinding() {
        Point3d sq[] = square();
        // The unit square wound counterclockwise seen from +z has area +1. The forms that take a
        // normal give the same value.
        assertEquals(1.0, PolygonTools.area(sq), 1e-12);
        assertEquals(1.0, PolygonTools.area(sq, new Vector3d(0, 0, 1)), 1e-12);
        assertEquals(1.0, PolygonTools.area(sq, new Vector3f(0, 0, 1)), 1e-12);
        PolygonTools.reverseWinding(sq);
        assertEquals(-1.0, PolygonTools.area(sq), 1e-12);
        assertEquals(-1.0, PolygonTools.area(sq, new Vector3d(0, 0, 1)), 1e-12);
    }

    @Test
    public void reverseWindingKeepsTheFirstPoint() {
        Point3d sq[] = square();
        Point3d was[] = square();
        PolygonTools.reverseWinding(sq);
        // The first point stays and the rest reverse in place, so a, b, c, d becomes a, d, c, b.
        assertArrayEquals(new Point3d[] {was[0], was[3], was[2], was[1]}, sq);
        Point3d tri[] = {was[0], was[1], was[2]};
        PolygonTools.reverseWinding(tri);
        assertArrayEquals(new Point3d[] {was[0], was[2], was[1]}, tri);
    }

    @Test
    public void normalsOfTriangles() {
        // The counterclockwise square has its normal along +z only.
        Vector3f n = PolygonTools.normal(square());
        assertTrue(n.z > 0);
        assertEquals(0, n.x, 0);
        assertEquals(0, n.y, 0);

        Point3d two[] = {new Point3d(0, 0, 0), new Point3d(1, 0, 0), new Point3d(0, 1, 0),
                         new Point3d(0, 0, 0), new Point3d(0, 1, 0), new Point3d(0, 0, 1)};
        // There is one normal per point, and each triangle's three points share it. The first
        // triangle gives (1,0,0) × (0,1,0) = (0,0,1), and the second gives (0,1,0) × (0,0,1) =
        // (1,0,0).
        Vector3f s[] = PolygonTools.calculateSurfaceNormals(two);
        assertEquals(6, s.length);
        assertEquals(new Vector3f(0, 0, 1), s[2]);
        assertEquals(new Vector3f(1, 0, 0), s[3]);
    }

    @Test
    public void pointNormalsAverageSharedPoints() {
        Point3d two[] = {new Point3d(0, 0, 0), new Point3d(1, 0, 0), new Point3d(0, 1, 0),
                         new Point3d(0, 0, 0), new Point3d(0, 1, 0), new Point3d(0, 0, 1)};
        Vector3f s[] = PolygonTools.calculateSurfaceNormals(two);
        // Points shared by both triangles get the unnormalised mean ((0,0,1) + (1,0,0)) / 2 =
        // (0.5, 0, 0.5). Points used once keep their triangle's normal.
        Vector3f p[] = PolygonTools.pointNormals(two, 6, s, 0);
        Vector3f shared = new Vector3f(0.5f, 0, 0.5f);
        assertEquals(shared, p[0]);
        assertEquals(shared, p[3]);
        assertEquals(shared, p[2]);
        assertEquals(new Vector3f(0, 0, 1), p[1]);
        assertEquals(new Vector3f(1, 0, 0), p[5]);
        assertEquals(new Vector3f(0, 0, 1), s[0]); // the given normals stay
        // No point is left without a normal.
        for (int i = 0; i < 6; i++) {
            assertNotNull(p[i]);
        }
    }
}
