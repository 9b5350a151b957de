/*
 * Collects the faces of one group. getShape turns them into one polygon GeometryInfo, triangulates
 * it and returns a Shape3D with the current appearance. Coordinates and normals come from the
 * shared VertexManager and VertexNormalManager as they stand when getShape is called.
 */
package ncsa.j3d.loaders.wavefront;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Triangulator;

import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;

/**
 * The faces of one group, made into one triangulated Shape3D.
 */
public class FaceManager
{
    VertexManager vm;
    VertexNormalManager vnm;
    Appearance appearance;
    Vector faces = new Vector();

    public FaceManager(VertexManager vm, VertexNormalManager vnm, Appearance appearance)
    {
	this.vm = vm;
	this.vnm = vnm;
	this.appearance = appearance;
    }

    public void addFace(Face f)
    {
	faces.addElement(f);
    }

    public void changeAppearance(Appearance appearance)
    {
	this.appearance = appearance;
    }

    /**
     * Returns the faces as one Shape3D, with the file's normals when every
     * face vertex names one, else with generated normals.
     */
    public Node getShape()
    {
	int count = 0;
	// One count per face: a triangle and a quad give {3, 4}, so count reaches 7.
	int stripCounts[] = new int[faces.size()];
	for (int i = 0; i < stripCounts.length; i++)
	{
	    stripCounts[i] = ((Face) faces.elementAt(i)).size();
	    count += stripCounts[i];
	}
	int indices[] = new int[count];
	int normalIndices[] = new int[count];
	boolean ownNormals = true;
	count = 0;
	for (int i = 0; i < stripCounts.length; i++)
	{
	    Face f = (Face) faces.elementAt(i);
	    // Once any face has a different number of normal indices than vertices, this stays false.
	    // The whole shape then uses generated normals.
	    ownNormals = ownNormals && f.normals.size() == f.size();
	    for (int j = 0; j < f.size(); j++)
	    {
		if (ownNormals)
		{
		    normalIndices[count] = f.getNormal(j) - 1;
		}
		// OBJ indices start at 1, so file vertex 1 becomes array index 0.
		indices[count++] = f.getVertex(j) - 1;
	    }
	}

	GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
	gi.setCoordinates(vm.getPoints());
	gi.setCoordinateIndices(indices);
	gi.setStripCounts(stripCounts);
	if (ownNormals)
	{
	    gi.setNormals(vnm.getNormals());
	    gi.setNormalIndices(normalIndices);
	}
	new Triangulator().triangulate(gi);
	if (!ownNormals)
	{
	    // This runs only when the file's normals were not used, on the triangulated geometry.
	    new NormalGenerator().generateNormals(gi);
	}
	return new Shape3D(gi.getGeometryArray(), appearance);
    }
}
