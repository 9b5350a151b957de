package ncsa.vecmath;

import java.util.Arrays;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Tuple3d;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * The <code>PolygonTools</code> class provides a series of static functions
 * that calculate various parameters (areas, normals, winding) from the
 * passed polygon.
 */
public class PolygonTools
{
	/**
	 * This static function returns the area of a arbitrary polygon.
	 * The area will be negative if the polygon is winded clockwise.
	 * 
	 * @param testPolygon a polygon described by a list of 2D Points 
	 **/
	public static double area(Point3d[] testPolygon)
	{
		double a = 0;
		for (int i = 0; i < testPolygon.length; i++)
		{
			int j = (i + 1) % testPolygon.length;
			a = (a 
					+ ((testPolygon[i].x) * (testPolygon[j].y)) 
					- ((testPolygon[j].x) * (testPolygon[i].y)));
		}
		return a / 2;
	}

	/**
	 * This static function returns the area of a arbitrary polygon.
	 * The area will be negative if the polygon is winded clockwise.
	 * 
	 * @param testPolygon a polygon described by a list of 3D Points 
	 * @param testVector a vector used to determine the sideness of this polygon
	 **/
	public static double area(Point3d[] testPolygon, Vector3d testVector)
	{
		Vector3d testCross = new Vector3d();
		Vector3d area = new Vector3d();

		Vector3d A = new Vector3d();
		Vector3d B = new Vector3d();
		
		for (int i = 0; i < testPolygon.length; i++)
		{
			A.set( testPolygon[i]);
			B.set( testPolygon[(i + 1) % testPolygon.length]);
			
			testCross.cross(A, B);
					
			area.add(testCross);
		}
		
		return area.dot(testVector) / 2;
	}

	/**
	 * This static function returns the area of a arbitrary polygon.
	 * The area will be negative if the polygon is winded clockwise.
	 * 
	 * @param testPolygon a polygon described by a list of 3D Points 
	 * @param testVector a vector used to determine the sideness of this polygon
	 **/
	public static double area(Point3d[] testPolygon, Vector3f testVector)
	{
		Vector3d newTest = new Vector3d( testVector.x, 
											testVector.y, testVector.z);
		return area(testPolygon, newTest);
	}

	/**
	 * This static function returns the point normals for a list of points
	 * used in an IndexedArray (or Strip) object. Surface normals of
	 * vertices that match are averaged. Normals apply equally to all points
	 * and won't consider any colors mapped to this list.
	 * 
	 * @param points list of all points in the strip
	 * @param indices list of the points which actually make up the strip
	 * @param creaseAngle float value in radians; currently not used
	 * @param verticesPerPolygon the number of vertices per polygon for
	 *  this IndexedArray object.  This will probably vary from 3 depending
	 *  on what sort of arrays were used to construct this Shape
	 * @return an array containing normals for all the vertices in order
	 */
	public static Vector3f[] calculateIndexedNormals(Point3d[] points, 
			int[] indices, float creaseAngle, int verticesPerPolygon)
	{
		int count;
		PointInfo info, nextInfo;
		Vector3f surfaceNormal;
		
		// What we're going to do here is construct a series of polygons
		// that match the individual windings of the strip.  Then we will
		// find and average all of the surface normals for each vertex.

		// These surface normals are computed assuming the total vertex
		// count is going to be a multiple of the vertices per polygon,
		// and that each group of vertices defines a unique polygon
		Vector3f[] surfaceNormals = 
			calculateIndexedSurfaceNormals(points, indices, verticesPerPolygon);

		int size = surfaceNormals.length;
		int matchStart = 0;
		
		PointInfo[] pointInfos = new PointInfo[size];
		PointInfoComparator pointInfoComparator = new PointInfoComparator();

		for (int i = 0; i < size; i++)
		{
			pointInfos[i] = new PointInfo(i, points[i], 
					surfaceNormals[i]);
		}

		Arrays.sort(pointInfos, pointInfoComparator);

		// Initialize the calculation loop
		info = pointInfos[0];
		count = 1;
		matchStart = 0;

		surfaceNormal = info.getSurfaceNormal();

		for (int i = 1; i < size; i++)
		{
			nextInfo = pointInfos[i];

			if (pointInfoComparator.compare(info, nextInfo) != 0)
			{
				// Write out the average surface normal
				surfaceNormal.scale((float) 1 / count);

				for (int j = matchStart; j < i; j++)
					pointInfos[j].setPointNormal(surfaceNormal);

				matchStart = i;

				// Start a new surface normal calculation
				info = nextInfo;
				count = 1;
				surfaceNormal = info.getSurfaceNormal();
			} else
			{
				// Keep collecting surface normals for the calculation
				surfaceNormal.add(surfaceNormal, nextInfo.getSurfaceNormal());
				count++;
			}
		}

		// Write out the last group
		surfaceNormal.scale((float) 1 / count);

		for (int i = matchStart; i < size; i++)
		{
			pointInfos[i].setPointNormal(surfaceNormal);
		}

		// Now that we're done, we can sort the pointNormals back by
		// their original index.
		Arrays.sort(pointInfos, new PointInfoIndexComparator());

		// And now we can pull out the point normals for return
		Vector3f[] pointNormals = new Vector3f[size];

		for (int i = 0; i < size; i++)
		{
			pointNormals[i] = pointInfos[i].getPointNormal();
		}

		return pointNormals;		
	}

	/**
	 * This static function looks at an array of point indices and returns the
	 * properly aligned surface normals for the passed array of coordinates.
	 * The function does not consider colors associated with the polygon.
	 * 
	 * @param points array of polygon vertices
	 * @param indices list of the vertices which make up the polygons
	 * @param verticesPerPolygon the number of vertices that should be used to
	 *  construct each necessary polygon.  This value will usually be three and
	 *  can be probably be ignored if the polygons are triangulated before 
	 *  calling this function.
	 * @return an array of normals with size equal to those in the passed array
	 *  of points; a point that no polygon uses has a zero normal
	 */
	public static Vector3f[] calculateIndexedSurfaceNormals(Point3d[] points, 
			int[] indices, int verticesPerPolygon)
	{		
		Vector3f[] array = new Vector3f[points.length];
		for (int i = 0; i < array.length; i++)
			array[i] = new Vector3f();

		int iVert,base;
		int length = indices.length;
		Vector3f surfaceNormal;
		
		for (iVert = 0; iVert < length; iVert = iVert + verticesPerPolygon)
		{
			base = iVert;
			surfaceNormal = normal(points[indices[iVert    ]], 
								   points[indices[iVert + 1]], 
								   points[indices[iVert + 2]]);

			// Write the polygon normal to all the vertex indices
			// which went into constructing it.
			for (int i = base; i < base + verticesPerPolygon; i++)
			{
				array[indices[i]] = new Vector3f(surfaceNormal);
			}
		}
					
		return array;
	}

	/**
	 * Returns a list of normal vectors for this list of triangles.  Individual
	 * points are not taken into account.  This function is probably best used
	 * before the polygons are tesselated into triangles.
	 * 
	 * @param points a list of Point3d objects to treat as a series of triangles
	 * @return array of normal vectors associated with the passed points
	 */
	public static Vector3f[] calculateSurfaceNormals(
														Point3d[] points)
	{
		Vector3f[] array = new Vector3f[100];

		int iVert = 0,count = 0;
		int length = points.length;
		
		while (iVert < length)
		{
			if (array.length - count < 3)
			{
				Vector3f[] biggerArray = new Vector3f[array.length+100];
				System.arraycopy(array, 0, biggerArray, 0, array.length);
				array = biggerArray;
			}

			Point3d a = points[iVert++];
			Point3d b = points[iVert++];
			Point3d c = points[iVert++];

			array[count++] = normal(a, b, c);
			array[count++] = normal(a, b, c);
			array[count++] = normal(a, b, c);
		}

		// Trim the normal array to the number of normals written
			Vector3f[] biggerArray = new Vector3f[count];
			System.arraycopy(array, 0, biggerArray, 0, count);
			array = biggerArray;
			
		return array;
	}
	
	/**
	 * Returns a list of normal vectors for this list of triangles.  Individual
	 * points are not taken into account.  This function is probably best used
	 * before the polygons are tesselated into triangles.
	 * 
	 * @param points a list of Point3f objects to treat as a series of triangles
	 * @param length the number of points to use from this array
	 * @return array of normal vectors associated with the passed points
	 */
	public static Vector3f[] calculateSurfaceNormals(
														Point3f[] points, 
														int length)
	{
		Vector3f[] array = new Vector3f[100];

		int iVert = 0,count = 0;
		
		while (iVert < length)
		{
			if (array.length - count < 3)
			{
				Vector3f[] biggerArray = new Vector3f[array.length+100];
				System.arraycopy(array, 0, biggerArray, 0, array.length);
				array = biggerArray;
			}

			Point3f a = points[iVert++];
			Point3f b = points[iVert++];
			Point3f c = points[iVert++];

			array[count++] = normal(a, b, c);
			array[count++] = normal(a, b, c);
			array[count++] = normal(a, b, c);
		}

		Vector3f[] biggerArray = new Vector3f[count];
		System.arraycopy(array, 0, biggerArray, 0, count);
		array = biggerArray;
					
		return array;
	}

	/**
	 * This function dumps a list of vertices making up a polygon.  Mostly a 
	 * debugging function.
	 * 
	 */
	public static void dump(Point3d[] polygon)
	{
		// Some debugging code	
		System.out.println("****START POLYGON VERTEX LIST****" + polygon);
		for (int i = 0; i < polygon.length; i++)
				System.out.println(polygon[i]);
				
		System.out.println("****END POLYGON VERTEX LIST****" + polygon);
	}
	

	/**
	 * Given a list of three vertices, this static function returns the normal
	 * vector of the polygon defined by the passed vertices.  This function 
	 * does not calculate a normalized vector.  Default points are assumed to be
	 * 3D.
	 * @param a first point to use to define the plane
	 * @param b second point
	 * @param c third point
	 */
	public static Vector3f normal(Point3d a, Point3d b, Point3d c)
	{
		Tuple3f A = new Vector3f();
		Tuple3f B = new Vector3f();
		Tuple3f C = new Vector3f();
		
		Vector3f AB = new Vector3f();
		Vector3f BC = new Vector3f();
		Vector3f N = new Vector3f();
	
		A.set(a);
		B.set(b);
		C.set(c);
		
		AB.sub(A, B);
		BC.sub(B, C);
		
		N.cross(AB, BC);
		
		return N;
	}
	
	
	/**
	 * Given a list of three vertices, this static function returns the normal
	 * vector of the polygon defined by the passed vertices.  This function 
	 * does not calculate a normalized vector.  Default points are assumed to be
	 * 3D.
	 * @param a first point to use to define the plane
	 * @param b second point
	 * @param c third point
	 */
	public static Vector3f normal(Point3f a, Point3f b, Point3f c)
	{
		Tuple3f A = new Vector3f();
		Tuple3f B = new Vector3f();
		Tuple3f C = new Vector3f();
		
		Vector3f AB = new Vector3f();
		Vector3f BC = new Vector3f();
		Vector3f N = new Vector3f();
	
		A.set(a);
		B.set(b);
		C.set(c);
		
		AB.sub(A, B);
		BC.sub(B, C);
		
		N.cross(AB, BC);
		
		return N;
	}
	
	/**
	 * This static function determines the correct normal for a 3D polygon.
	 * It assumes that the incoming points are in a proper order to return
	 * both the correct direction of the normal and its magnitude.  The
	 * polygon must be triangular.  If it isn't, then use the other normal
	 * function and provide them by hand.
	 * 
	 */
	public static Vector3f normal(Point3d[] polygon)
	{

		return PolygonTools.normal(polygon[0], polygon[1], polygon[2]);

	}

	/**
	 * This static function determines the correct normal for a 3D polygon.
	 * It assumes that the incoming points are in a proper order to return
	 * both the correct direction of the normal and its magnitude.  The
	 * polygon must be triangular.  If it isn't, then use the other normal
	 * function and provide them by hand.
	 *  
	 */
	public static Vector3f normal(Point3f[] polygon)
	{
		return PolygonTools.normal(polygon[0], polygon[1], polygon[2]);
	}

	/**
	 * Returns a normal vector for each vertex in this list of points by
	 * averaging the surface normals of all vertices that match it.
	 *
	 * @param verticesIn a list of Point3d objects
	 * @param length the number of vertices to use
	 * @param surfaceNormals the surface normal of each vertex
	 * @param creaseAngle float value in radians; currently not used
	 * @return array of normal vectors associated with the passed points.
	 */
	public static Vector3f[] pointNormals(Point3d[] verticesIn, 
			int length, Vector3f[] surfaceNormals, float creaseAngle)
	{
		PointInfo[] pointInfos = new PointInfo[length];
		PointInfoComparator pointInfoComparator = new PointInfoComparator();

		for (int i = 0; i < length; i++)
		{
			pointInfos[i] = new PointInfo(i, verticesIn[i], surfaceNormals[i]);
		}

		// Prepare to calculate point normals
		PointInfo info, nextInfo;
		Vector3f surfaceNormal;
		int count;
		int matchStart = 0;

		// Sort the pointInfos so that matching vertices are adjacent
		Arrays.sort(pointInfos, pointInfoComparator);

		// Initialize the calculation loop
		info = pointInfos[0];
		count = 1;
		matchStart = 0;

		surfaceNormal = new Vector3f(info.getSurfaceNormal());

		// This loop calculates a point normal for an individual vertex by
		// comparing the current point coordinates with a series of point
		// coordinates for other vertices. As long as the coordinates match,
		// all of the surface normals for this vertex are added together to
		// compute the point normal.
		for (int i = 1; i < length; i++)
		{
			nextInfo = pointInfos[i];

			if (pointInfoComparator.compare(info, nextInfo) != 0)
			{
				// Write out the average surface normal
				surfaceNormal.scale((float) 1 / count);

				for (int j = matchStart; j < i; j++)
					pointInfos[j].setPointNormal(surfaceNormal);

				matchStart = i;

				// Start a new surface normal calculation
				info = nextInfo;
				count = 1;
				surfaceNormal = new Vector3f(info.getSurfaceNormal());
			} else
			{
				// Keep collecting surface normals for the calculation
				surfaceNormal.add(surfaceNormal, nextInfo.getSurfaceNormal());
				count++;
			}
		}

		// Write out the last group
		surfaceNormal.scale((float) 1 / count);

		for (int i = matchStart; i < length; i++)
		{
			pointInfos[i].setPointNormal(surfaceNormal);
		}

		// Now that we're done, we can sort the pointNormals back by their
		// original index.
		Arrays.sort(pointInfos, new PointInfoIndexComparator());

		// And now we can pull out the point normals for return
		Vector3f[] pointNormals = new Vector3f[length];

		for (int i = 0; i < length; i++)
		{
			pointNormals[i] = pointInfos[i].getPointNormal();
		}
		return pointNormals;
	}

	/**
	 * Reverses the vertex winding of the passed polygon.  It reverses the
	 * order of all points after the first one, flipping the normal in the
	 * opposite direction.
	 * 
	 * @param polygon array of vertices to flip
	 */
	public static void reverseWinding(Point3d[] polygon)
	{
		Point3d swapPoint;
		for (int i = 1; i < Math.round(polygon.length / 2f); i++)
		{
			swapPoint = polygon[polygon.length - i];
			polygon[polygon.length - i] = polygon[i];
			polygon[i] = swapPoint;	
		}		
	}
	
}
