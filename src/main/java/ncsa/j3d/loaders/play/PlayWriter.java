package ncsa.j3d.loaders.play;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Writes a recording to a file.
 */
public class PlayWriter
{
    static PrintStream out = null;

    /**
     * Opens (creates) the file to record to.
     * @param filename the file
     */
    public static void open(String filename)
    {
	try
	{
	    out = new PrintStream(new FileOutputStream(filename));
	}
	catch (IOException e)
	{
	    System.out.println(e);
	}
    }
}
