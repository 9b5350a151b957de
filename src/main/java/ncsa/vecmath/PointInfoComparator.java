package ncsa.vecmath;

import java.util.Comparator;

import javax.vecmath.Point3d;

/**
 * Orders PointInfos by point: x, then y, then z. 0 means the same point.
 */
public class PointInfoComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		Point3d a = ((PointInfo) o1).getPoint();
		Point3d b = ((PointInfo) o2).getPoint();
		if (a.x != b.x)
			return Double.compare(a.x, b.x);
		if (a.y != b.y)
			return Double.compare(a.y, b.y);
		return Double.compare(a.z, b.z);
	}
}
