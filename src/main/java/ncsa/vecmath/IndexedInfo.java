package ncsa.vecmath;

/**
 * The point, color and normal indices of one vertex of a polygon.
 */
public class IndexedInfo
{
	int pointIndex;
	int colorIndex = 0;
	int normalIndex = 0;

	public IndexedInfo(int pointIndex)
	{
		this.pointIndex = pointIndex;
	}

	public int getColorIndex()
	{
		return colorIndex;
	}

	public int getNormalIndex()
	{
		return normalIndex;
	}

	public int getPoint3dIndex()
	{
		return pointIndex;
	}

	public void setColorIndex(int i)
	{
		colorIndex = i;
	}

	public void setNormalIndex(int i)
	{
		normalIndex = i;
	}
}
