/*
 * Parses a legacy VTK file keyword by keyword. It keeps the points and colours in static fields,
 * and the sections read them through the static getters. After the whole file is read, each
 * section adds its shapes, in file order, to the static BranchGroup that becomes the Scene.
 * Because the state is static, one load runs at a time, and load resets it first.
 */
package ncsa.j3d.loaders.vtk;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.vecmath.Color4f;
import javax.vecmath.Point3f;

import ncsa.util.ReaderTokenizer;

/**
 * Loads a VTK legacy polydata file, ASCII or BINARY: its POINTS, VERTICES,
 * LINES and per-point COLOR_SCALARS.
 */
public class VTKLoader
{
	static Point3f [] points = null;
	static Color4f [] colors = null;
	static BranchGroup group = null;

	public static void addNode(Node n)
	{
		group.addChild(n);
	}

	/**
	 * Returns the per-point colours, null when the file has none.
	 */
	public static Color4f[] getColors()
	{
		return colors;
	}

	public static int getPointCount()
	{
		return points.length;
	}

	public static Point3f[] getPoints()
	{
		return points;
	}

	/**
	 * Reads the file and returns its shapes.
	 * @param filename the VTK file
	 */
	public Scene load(String filename) throws IOException
	{
		// Resetting to an empty array keeps a VERTICES section that comes before POINTS from
		// seeing the previous file's points.
		points = new Point3f[0];
		colors = null;
		group = new BranchGroup();
		Vector sections = new Vector();

		Reader r = new InputStreamReader(new FileInputStream(filename), "ISO-8859-1");
		ReaderTokenizer rt = new ReaderTokenizer(r);
		skipLine(rt);  // # vtk DataFile Version ...
		skipLine(rt);  // the title
		rt.nextToken();
		// Mode is 1 only when the first token of the third line is BINARY; any other token means
		// ASCII.
		int mode = "BINARY".equals(rt.sval) ? 1 : 0;
		IntReader ir = new IntReader(rt);

		while (rt.nextToken() == -101)
		{
			String s = rt.sval;
			FileReader section = null;
			if (s.equals("DATASET"))
			{
				rt.nextToken();  // POLYDATA
			}
			else if (s.equals("POINTS"))
			{
				points = new Point3f[ir.read()];
				rt.nextToken();  // float or double
				// In binary mode, the raw newline after the type word must be taken so the bytes
				// start at the first coordinate.
				if (mode == 1) new CharReader(rt).readBinary();
				// A value of 2 makes readFloat take 8 bytes per coordinate for binary doubles;
				// ASCII stays 0 whatever the type.
				int m = (mode == 1 && "double".equals(rt.sval)) ? 2 : mode;
				for (int i = 0; i < points.length; i++)
				{
					points[i] = new Point3f(readFloat(rt, ir, m), readFloat(rt, ir, m), readFloat(rt, ir, m));
				}
			}
			else if (s.equals("VERTICES"))
			{
				VERTICES v = new VERTICES();
				// Sized by the current point count, so the result depends on POINTS coming first.
				v.setVertices(new int[points.length]);
				section = v;
			}
			else if (s.equals("LINES"))
			{
				section = new LINES();
			}
			else if (s.equals("POINT_DATA"))
			{
				// The POINT_DATA count is read and dropped; colours are sized by the point count
				// instead.
				ir.read();
			}
			else if (s.equals("COLOR_SCALARS"))
			{
				rt.nextToken();  // the name
				int k = ir.read();
				if (mode == 1) new CharReader(rt).readBinary();
				colors = new Color4f[points.length];
				// Starts as opaque white and is reused, so with k=3 the alpha stays 1; binary
				// bytes scale by 255, so 255 gives 1.0.
				float c[] = {1, 1, 1, 1};
				for (int i = 0; i < colors.length; i++)
				{
					for (int j = 0; j < k; j++)
					{
						c[j] = (mode == 1) ? (rt.read() & 0xff) / 255f : readFloat(rt, ir, mode);
					}
					colors[i] = new Color4f(c);
				}
			}
			else
			{
				// An unknown keyword ends the parse, but sections already read still add their
				// shapes below.
				System.out.println("VTKLoader: cannot read " + s + " at line " + rt.lineno() + ", stopping.");
				break;
			}

			if (section != null)
			{
				if (!section.read(rt, mode))
				{
					System.out.println("VTKLoader: could not read " + s + " at line " + rt.lineno() + ", stopping.");
					break;
				}
				sections.addElement(section);
			}
		}
		r.close();

		for (int i = 0; i < sections.size(); i++)
		{
			((FileReader) sections.elementAt(i)).addShape();
		}
		SceneBase scene = new SceneBase();
		scene.setSceneGroup(group);
		return scene;
	}

	/**
	 * Reads a number: mode 0 ASCII, 1 a binary float, 2 a binary double.
	 */
	static float readFloat(ReaderTokenizer rt, IntReader ir, int mode)
	{
		// The low word is masked with 0xffffffffL so its sign bit does not fill the upper 32 bits
		// taken from the first int.
		if (mode == 2) return (float) Double.longBitsToDouble(((long) ir.readBinary() << 32) | (ir.readBinary() & 0xffffffffL));
		if (mode == 1) return Float.intBitsToFloat(ir.readBinary());
		rt.nextToken();
		return (float) rt.nval;
	}

	static void skipLine(ReaderTokenizer rt)
	{
		int c;
		// Stops at the newline or at end of input, where read returns a negative value.
		while ((c = rt.read()) >= 0 && c != '\n')
		{
		}
	}
}
