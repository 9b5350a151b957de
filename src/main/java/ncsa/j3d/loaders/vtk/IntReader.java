package ncsa.j3d.loaders.vtk;

import ncsa.util.ReaderTokenizer;

/**
 * Reads ints, as ASCII tokens or as binary big-endian data.
 */
public class IntReader
{
	ReaderTokenizer rt;

	public IntReader(ReaderTokenizer rt)
	{
		this.rt = rt;
	}

	/**
	 * Returns the next token as an int, -1 if it is not a number.
	 */
	public int read()
	{
		if (rt.nextToken() != -102) return -1;
		return (int) rt.nval;
	}

	/**
	 * Returns the next 4 raw bytes as a big-endian int.
	 */
	public int readBinary()
	{
		int i = 0;
		for (int b = 0; b < 4; b++)
		{
			i = (i << 8) | (rt.read() & 0xff);
		}
		return i;
	}
}
