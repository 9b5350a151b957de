/*
 * Builds VRML Transform and Viewpoint nodes by hand and checks the Java 3D nodes made from them.
 * The outer Transform gives a TransformGroup with its translation and uniform scale. Its children
 * sit two levels down, with geometry and appearance passed through as the same objects. A nested
 * Transform's full matrix, built from centre, scale orientation, scale, rotation and translation,
 * is checked by moving one point. A Viewpoint's description, field of view, position and
 * orientation are also checked.
 */
package ncsa.j3d.loaders.vrml97.j3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.PointArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

import ncsa.j3d.loaders.vrml97.MFNode;
import ncsa.j3d.loaders.vrml97.SFRotation;
import ncsa.j3d.loaders.vrml97.SFVec3f;
import ncsa.j3d.loaders.vrml97.VRMLNode;
import ncsa.j3d.loaders.vrml97.VRMLShape;
import ncsa.j3d.loaders.vrml97.VRMLTransform;
import ncsa.j3d.loaders.vrml97.VRMLViewpoint;

import org.junit.Test;

public class J3DTransformTest {

    @Test
    public void transformHoldsItsChildren() {
        PointArray geometry = new PointArray(1, PointArray.COORDINATES);
        Appearance appearance = new Appearance();
        SFRotation none = new SFRotation(0, 0, 1, 0), quarter = new SFRotation(0, 0, 1, (float) Math.PI / 2);
        // Inner: translation (0,0,1), scale (2,1,1), centre (1,0,0) and two quarter turns about z.
        // The point test below depends on all five.
        VRMLTransform inner = new VRMLTransform(new MFNode(new VRMLNode[0]),
            new SFVec3f(0, 0, 1), new SFVec3f(2, 1, 1), quarter, new SFVec3f(1, 0, 0), quarter);
        VRMLTransform outer = new VRMLTransform(
            new MFNode(new VRMLNode[] {new VRMLShape(geometry, appearance), inner}),
            new SFVec3f(1, 2, 3), new SFVec3f(2, 2, 2), none, new SFVec3f(0, 0, 0), none);

        // The outer group has the translation and scale; under its first child is a Group holding
        // the shape and the nested transform.
        TransformGroup tg = (TransformGroup) new J3DTransform(outer).getGroup();
        Transform3D t = new Transform3D();
        tg.getTransform(t);
        Vector3d v = new Vector3d();
        t.get(v);
        assertEquals(new Vector3d(1, 2, 3), v);
        // A scale of (2,2,2) is uniform, so getScale reports 2.
        assertEquals(2.0, t.getScale(), 1e-9);

        Group group = (Group) ((TransformGroup) tg.getChild(0)).getChild(0);
        assertEquals(2, group.numChildren());
        // The shape sits inside a Group of its own, not directly under the children group.
        Shape3D shape = (Shape3D) ((Group) group.getChild(0)).getChild(0);
        assertSame(geometry, shape.getGeometry());
        assertSame(appearance, shape.getAppearance());
        TransformGroup nested = (TransformGroup) group.getChild(1);
        nested.getTransform(t);
        // T C R SR S -SR -C: scaled along y, turned a quarter about the center
        Point3d p = new Point3d(1, 1, 0);
        t.transform(p);
        assertTrue(p.toString(), p.epsilonEquals(new Point3d(-1, 0, 1), 1e-6));
    }

    @Test
    public void viewpointStandsAtItsPosition() {
        Viewpoint vp = new Viewpoint(new VRMLViewpoint("entry",
            new SFRotation(0, 1, 0, (float) Math.PI / 2), new SFVec3f(1, 2, 10), 0.8));
        assertEquals("entry", vp.getDescription());
        assertEquals(0.8, vp.getFieldOfView(), 0);
        Transform3D t = new Transform3D();
        vp.getTransform(t);
        Vector3d v = new Vector3d();
        t.get(v);
        assertEquals(new Vector3d(1, 2, 10), v);
        Quat4d q = new Quat4d();
        t.get(q);
        AxisAngle4d a = new AxisAngle4d();
        a.set(q);
        assertEquals(Math.PI / 2, a.angle, 1e-6);
        assertEquals(1.0, a.y, 1e-6);
    }
}
