package ncsa.j3d.loaders.wavefront;

import java.util.Vector;

import javax.vecmath.Point3d;

/**
 * The points of the v lines, in file order.
 */
public class VertexManager extends Vector
{
    public Point3d[] getPoints()
    {
	return (Point3d[]) toArray(new Point3d[size()]);
    }
}
