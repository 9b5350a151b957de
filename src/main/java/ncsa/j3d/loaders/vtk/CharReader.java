package ncsa.j3d.loaders.vtk;

import ncsa.util.ReaderTokenizer;

/**
 * Reads raw characters.
 */
public class CharReader
{
	ReaderTokenizer rt;

	public CharReader(ReaderTokenizer rt)
	{
		this.rt = rt;
	}

	/**
	 * Takes one raw character, such as the newline after a header line.
	 */
	public int readBinary()
	{
		return rt.read();
	}
}
