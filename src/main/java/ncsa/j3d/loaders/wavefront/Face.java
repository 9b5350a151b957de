package ncsa.j3d.loaders.wavefront;

import java.util.Vector;

/**
 * The vertex indices of one f line; OBJ indices start at 1.
 */
public class Face extends Vector
{
    public void addVertex(int index)
    {
	addElement(new Integer(index));
    }

    public int getVertex(int i)
    {
	return ((Integer) elementAt(i)).intValue();
    }
}
