package ncsa.vecmath;

/**
 * The three vertices of a triangle.
 */
public class Triangle
{
	public IndexedInfo first;
	public IndexedInfo second;
	public IndexedInfo third;

	public Triangle(IndexedInfo first, IndexedInfo second, IndexedInfo third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
