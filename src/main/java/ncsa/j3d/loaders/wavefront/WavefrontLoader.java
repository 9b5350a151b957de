package ncsa.j3d.loaders.wavefront;

import com.sun.j3d.loaders.Scene;

import java.io.Reader;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Reads a Wavefront OBJ file into a Scene: one Shape3D for each group,
 * coloured by its usemtl.
 */
public class WavefrontLoader extends GenReader
{
    VertexManager vm = new VertexManager();
    VertexNormalManager vnm = new VertexNormalManager();
    SceneManager sm = new SceneManager(vm, vnm, new AppearanceManager());
    Face current;
    String material = null;

    public WavefrontLoader(Reader r) throws Exception
    {
	super(r);
    }

    /**
     * Reads the file and returns its scene.
     */
    public Scene consume()
    {
	super.consume();
	return sm.getScene();
    }

    protected void face(int vert)
    {
	current.addVertex(vert);
    }

    protected void faceEnd()
    {
	sm.addFace(current, groupname);
	if (material != null)
	{
	    sm.changeColor(groupname, material);
	}
    }

    /**
     * Reads the normal index of a v/vt/vn or v//vn token into the face.
     */
    protected void processExtendedFace()
    {
	super.processExtendedFace();
	int slash = (ttype == -101) ? sval.indexOf('/', 1) : -1;
	if (slash > 0 && slash + 1 < sval.length())
	{
	    current.addNormal(Integer.parseInt(sval.substring(slash + 1)));
	}
    }

    protected void faceStart()
    {
	current = new Face();
    }

    protected void group(String grp)
    {
	groupname = grp;
    }

    protected void groupEnd()
    {
    }

    protected void groupStart()
    {
    }

    protected void material(String s)
    {
	material = s;
    }

    protected void vertex(Point3d p)
    {
	if (p != null)
	{
	    vm.addElement(p);
	}
    }

    protected void vertexNormal(Vector3d v)
    {
	if (v != null)
	{
	    vnm.addElement(v);
	}
    }
}
