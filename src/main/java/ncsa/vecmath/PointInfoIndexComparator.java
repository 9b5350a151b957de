/*
 * Sorts PointInfos by ascending index by subtracting one index from the other.
 */
package ncsa.vecmath;

import java.util.Comparator;

/**
 * Orders PointInfos by index.
 */
public class PointInfoIndexComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		return ((PointInfo) o1).getIndex() - ((PointInfo) o2).getIndex();
	}
}
