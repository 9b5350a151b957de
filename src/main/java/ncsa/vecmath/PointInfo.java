package ncsa.vecmath;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * A point with its index, its surface normal and the point normal worked
 * out for it.
 */
public class PointInfo
{
	int index;
	Point3d point;
	Vector3f surfaceNormal;
	Vector3f pointNormal = null;

	public PointInfo(int index, Point3d point, Vector3f surfaceNormal)
	{
		this.index = index;
		this.point = point;
		this.surfaceNormal = surfaceNormal;
	}

	public int getIndex()
	{
		return index;
	}

	public Point3d getPoint()
	{
		return point;
	}

	public Vector3f getPointNormal()
	{
		return pointNormal;
	}

	public Vector3f getSurfaceNormal()
	{
		return surfaceNormal;
	}

	public void setPointNormal(Vector3f normal)
	{
		pointNormal = normal;
	}
}
