package ncsa.j3d.loaders.vtk;

import ncsa.util.ReaderTokenizer;

/**
 * A section of a VTK polydata file: it reads its data, then adds its shape.
 */
public interface FileReader
{
	/**
	 * Adds the shape of the data read to the loader's scene.
	 */
	public void addShape();

	/**
	 * Reads the section's data.
	 * @param mode 0 for ASCII, 1 for binary
	 * @return false when the data does not fit
	 */
	public boolean read(ReaderTokenizer rt, int mode);
}
