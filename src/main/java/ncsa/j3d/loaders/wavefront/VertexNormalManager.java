package ncsa.j3d.loaders.wavefront;

import java.util.Vector;

import javax.vecmath.Vector3f;

/**
 * The normals of the vn lines, in file order.
 */
public class VertexNormalManager extends Vector
{
    public Vector3f[] getNormals()
    {
	Vector3f normals[] = new Vector3f[size()];
	for (int i = 0; i < normals.length; i++)
	{
	    normals[i] = new Vector3f((javax.vecmath.Tuple3d) elementAt(i));
	}
	return normals;
    }
}
