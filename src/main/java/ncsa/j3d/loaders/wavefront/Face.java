package ncsa.j3d.loaders.wavefront;

import java.util.Vector;

/**
 * The vertex indices of one f line, and the normal indices its v/vt/vn or
 * v//vn tokens name; OBJ indices start at 1.
 */
public class Face extends Vector
{
    Vector normals = new Vector();

    public void addNormal(int index)
    {
	normals.addElement(new Integer(index));
    }

    public int getNormal(int i)
    {
	return ((Integer) normals.elementAt(i)).intValue();
    }

    public void addVertex(int index)
    {
	addElement(new Integer(index));
    }

    public int getVertex(int i)
    {
	return ((Integer) elementAt(i)).intValue();
    }
}
