/*
 * Builds a Java 3D IndexedTriangleArray from polygons, each given as a list of indices into a
 * shared coordinate array, with optional colors and normals indexed the same way.
 * getIndexedTriangleArray fans each polygon into triangles and flattens their coordinate, color
 * and normal indices into three entries per triangle. When no normals were set, it computes them
 * through PolygonTools. setColors, setNormals and setCreaseAngle must be called before it to take
 * effect.
 */
package ncsa.vecmath;

import java.util.Vector;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class IndexedPolygon
{
	IndexedTriangleArray tri = null;

	Point3d[] points = null;
	int[][] pointIndices = null;
	
	Color3f[] colors = null;
	int[][] colorIndices = null;
	
	Vector3f[] normals = null;
	int[][] normalIndices = null;
	
	/**
	 * Triangles built by the last getIndexedTriangleArray call, each holding IndexedInfo corners
	 * with point, color and normal indices.
	 */
	private Vector triangleList = new Vector();
	boolean smoothing = false;
	float creaseAngle = 0.0f;

	
	public IndexedPolygon(Point3d[] coordArray, int[][] indexArray)
	{
		this.points = coordArray;
		this.pointIndices = indexArray;
	}
	
	/**
	 * Each float point is widened into a new Point3d, so the rest of the class works on doubles.
	 */
	public IndexedPolygon(Point3f[] coordArray, int[][] indexArray)
	{
		// Convert to a double format
		Point3d[] tmpArray = new Point3d[coordArray.length];
		for (int i = 0; i < coordArray.length; i++)
		{
			tmpArray[i] = new Point3d(coordArray[i]);
		}

		this.points = tmpArray;
		this.pointIndices = indexArray;
	}
	
	private void add(Triangle[] tris)
	{
		for (int i = 0; i < tris.length; i++)
		{
			triangleList.addElement(tris[i]);
		
		}
	}
	public void calculatePointNormals(boolean smooth)
	{
		this.smoothing = smooth;
	}
	
	public IndexedTriangleArray getIndexedTriangleArray()
	{
		// Cleared so that repeated calls rebuild the triangles from scratch instead of appending
		// to an earlier result.
		triangleList.removeAllElements();
		for (int iPoly = 0; iPoly < pointIndices.length; iPoly++)
		{
			IndexedInfo[] ii = new IndexedInfo[pointIndices[iPoly].length];
			int iii = 0;
			for (int iPoint = 0; iPoint < pointIndices[iPoly].length; iPoint++)
			{
				ii[iii] = new IndexedInfo(pointIndices[iPoly][iPoint]);
				// colorIndices and normalIndices must have the same shape as pointIndices, one
				// entry per polygon vertex, or this lookup fails.
				if (colors != null)
					ii[iii].setColorIndex(colorIndices[iPoly][iPoint]);
				if (normals != null)
					ii[iii].setNormalIndex(normalIndices[iPoly][iPoint]);
				iii++;
			}
			
			Triangle[] tris = tesselate(ii);
			add(tris);
		}

		// Every triangle contributes three index entries; for example, one quad and one pentagon
		// give 2 + 3 = 5 triangles and 15 indices.
		int numVertices = triangleList.size() * 3;
		// Normals are always in the format because they are either supplied or computed below.
		int format = GeometryArray.COORDINATES | GeometryArray.NORMALS;
		if (colors != null)
			format = format | GeometryArray.COLOR_3;
		
	
		// The vertex count is the number of shared points, while the index count is the number of
		// flattened triangle corners.
		this.tri = new IndexedTriangleArray(points.length, format,
								numVertices);
		tri.setCapability(GeometryArray.ALLOW_FORMAT_READ);
		tri.setCapability(GeometryArray.ALLOW_COUNT_READ);
		tri.setCapability(GeometryArray.ALLOW_COLOR_READ);
		tri.setCapability(IndexedGeometryArray.ALLOW_COLOR_INDEX_READ);
		tri.setCapability(GeometryArray.ALLOW_NORMAL_READ);
		tri.setCapability(IndexedGeometryArray.ALLOW_NORMAL_INDEX_READ);
		tri.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
		tri.setCapability(IndexedGeometryArray.ALLOW_COORDINATE_INDEX_READ);
		
		// Populate the indexArray array
		int finalIndex = 0;
		int[] finalIndices = new int[numVertices];
		for (int i = 0; i < triangleList.size(); i++)
		{
			Triangle next = (Triangle) triangleList.elementAt(i);
			finalIndices[finalIndex++] = next.first.getPoint3dIndex();
			finalIndices[finalIndex++] = next.second.getPoint3dIndex();
			finalIndices[finalIndex++] = next.third.getPoint3dIndex();
		}
		
		// Set the coordinate array and index array
		tri.setCoordinates(0, points);
		tri.setCoordinateIndices(0, finalIndices);

		// Now deal with colors
		if (colors != null)
		{
			finalIndex = 0;
			int[] finalColorIndices = new int[numVertices];
			for (int i = 0; i < triangleList.size(); i++)
			{
				Triangle next = (Triangle) triangleList.elementAt(i);
				finalColorIndices[finalIndex++] = next.first.getColorIndex();
				finalColorIndices[finalIndex++] = next.second.getColorIndex();
				finalColorIndices[finalIndex++] = next.third.getColorIndex();
			}
			tri.setColors(0, colors);
			tri.setColorIndices(0, finalColorIndices);

		}
	
		// Now deal with normals
		if (normals != null)
		{
			finalIndex = 0;
			int[] finalNormalIndices = new int[numVertices];
			for (int i = 0; i < triangleList.size(); i++)
			{
				Triangle next = (Triangle) triangleList.elementAt(i);
				finalNormalIndices[finalIndex++] = next.first.getNormalIndex();
				finalNormalIndices[finalIndex++] = next.second.getNormalIndex();
				finalNormalIndices[finalIndex++] = next.third.getNormalIndex();
			}
			tri.setNormals(0, normals);
			tri.setNormalIndices(0, finalNormalIndices);
		} 
		else
		{
			Vector3f[] norm;
			// Normals are computed over the flattened triangle indices, three corners per
			// triangle, giving one normal per entry of points.
			norm = PolygonTools.calculateIndexedNormals(points, finalIndices, creaseAngle, 3);
			for (int i=0;i < norm.length;i++)
			{
				tri.setNormal(i, norm[i]);
				tri.setNormalIndices(0, finalIndices);
			
			}
		}
		
		return tri;
	}
	
	public void setColors(Color3f[] colorArray, int[][] colorIndexArray)
	{
		this.colors = colorArray;
		this.colorIndices = colorIndexArray;
	}

	public void setCreaseAngle(float newCreaseAngle)
	{
		this.creaseAngle = newCreaseAngle;
	}
	
	public void setNormals(Vector3f[] normalArray, int[][] normalIndexArray)
	{
		this.normals = normalArray;
		this.normalIndices = normalIndexArray;
	}
	
	
	// This algorithm only works with convex polygons
	// It creates fans. 
	private Triangle[] tesselate(IndexedInfo[] ii)
	{
		// A polygon of n vertices yields n - 2 triangles that share its first vertex: vertices
		// 0..4 give (0,1,2), (0,2,3), (0,3,4). Two vertices give no triangles, and fewer throw
		// NegativeArraySizeException.
		Triangle[] returnArray = new Triangle[ii.length - 2];

		for (int i=0; i < returnArray.length; i++)
			returnArray[i] = new Triangle(ii[0], ii[i+1], ii[i+2]);
		
		return returnArray;
	}
}
