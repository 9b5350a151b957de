/*
 * Reads Wavefront OBJ text token by token and echoes a normalized form of each statement to
 * standard output. consume pulls tokens until end of data and hands each word token to process,
 * which dispatches on the keyword. Vertices, normals, faces, groups and usemtl are parsed; for the
 * other known keywords and for unknown ones, the rest of the line is skipped. Output goes through
 * protected hooks such as vertex, face and groupStart, so a subclass can override them to build
 * geometry instead of printing.
 */
package ncsa.j3d.loaders.wavefront;

import com.sun.j3d.loaders.Scene;

import java.io.FileReader;
import java.io.Reader;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import ncsa.util.ReaderTokenizer;

public class GenReader extends ReaderTokenizer
{
    String groupname = new String ("default");
    
    public GenReader(Reader r) throws Exception
    {
	super(r);
	// Makes '/' part of word tokens, and lets both \n and \r end a line for eol.
	wordChars('/', '/');
	newlineChar('\n');
	newlineChar('\r');
    }
    
    protected void addedProcessing()
    {
	clearLine();
    }

    // token types: -101 word, -102 number, -103 end of data
    void clearLine()
    {
	// Discards tokens up to the end of the line or of the data; it is the handling for statements
	// whose content is ignored.
	while (!eol() && nextToken() != -103)
	{
	}
    }
    
    public Scene consume()
    {
	try
	{
	    while (nextToken() != -103)
	    {
		// Only a word token can start a statement; stray numbers or other tokens between
		// statements are skipped.
		if (ttype == -101)
		{
		    process();
		}
	    }
	}
	catch(java.lang.NumberFormatException nfe)
	{
	    // A malformed number ends parsing, and the message gives the line on which it happened.
	    System.out.println(nfe + " on line "+lineno);
	}

	return null;
    }

    protected void face(int vert)
    {
	System.out.print(vert+" ");
    }

    protected void faceEnd()
    {
	System.out.println(" ");
    }
    
    protected void faceStart()
    {
	System.out.print("f ");
    }

    protected void group(String grp)
    {
	System.out.print(grp+" ");
    }

    protected void groupEnd()
    {
	System.out.println(" ");
    }
    
    protected void groupStart()
    {
	System.out.print("g ");
    }
   
    void handleFace()
        throws java.lang.NumberFormatException
    {
	faceStart();
	
        while (!eol() && nextToken() != -103)
        {
            // Each number is one vertex index, cast from double to int; tokens that are not
            // numbers are skipped.
            if (ttype == -102)
            {
		face((int)nval);
		processExtendedFace();
	    }	    
	}

	faceEnd();
    }

    void handleGroup()
    {
	groupStart();
	
        while (!eol() && nextToken() != -103)
        {
            if (ttype == -101)
            {
		group(sval);
	    }	    
	}

	groupEnd();

    }
    
    void handleLine()
	throws java.lang.NumberFormatException
    {
	clearLine();
    }

    void handleMaplib()
    {
	clearLine();
    }

    void handleMtllib()
    {
	clearLine();
    }

    void handleShadow_obj()
    {
	clearLine();
    }

    void handleSmoothingGroup()
    {
	clearLine();
    }

    void handleUsemap()
    {
	clearLine();
    }

    void handleUsemtl()
    {
        // Only the first word becomes the material name; the line is not cleared, so any further
        // tokens are read by consume as new input.
        if (!eol() && nextToken() == -101)
        {
	    material(sval);
	}
    }

    void handleVertex()
    {
	vertex(readPoint());
    }
    
    void handleVertexNormal()
    {
	vertexNormal(readVector());
    }
    
    void handleVertexTexture()
    {
	clearLine();
    }
    
    public static void main(String args[])
    {
	if (args.length != 1)
	{
	    System.out.println("usage: java ncsa.j3d.loaders.wavefront.GenReader filename");
	    return;
	}
	
	try
	{
	    GenReader reader = new GenReader(new FileReader(args[0]));
	    
	    reader.consume();
	}
	catch (Exception e)
	{
	    System.out.println("WavefrontReader.main");
	    System.out.println(e);
	}
    }
    
    protected void material(String s)
    {
	System.out.println("usemtl "+s);
    }
    
    protected void process()
    {
	if (sval.equals("v"))
	{
	    handleVertex();
	}
	else if (sval.equals("vn"))
	{
	    handleVertexNormal();
	}
	else if (sval.equals("f") || sval.equals("fo"))
	{
	    handleFace();
	}
        /* Polygonal line command */
	else if (sval.equals("l"))
	{
	    handleLine();
	}
	else  if (sval.equals("usemtl"))
	{
	    handleUsemtl();
	}
	else  if (sval.equals("g"))
	{
	    handleGroup();
	}
	else  if (sval.equals("s"))
	{
	    handleSmoothingGroup();
	}
	else if (sval.equals("vt"))
	{
	    handleVertexTexture();
	}
	else if (sval.equals("usemap"))
	{
	    handleUsemap();
	}

	else if (sval.equals("mtllib"))
	{
	    handleMtllib();
	}

	else if (sval.equals("maplib"))
	{
	    handleMaplib();
	}

	else if (sval.equals("shadow_obj"))
	{
	    handleShadow_obj();
	}

	else
	{
	    addedProcessing();
	}
    }

    protected void processExtendedFace()
    {
	if (eol())
	{
	    return;
	}

	// A word right after an index is consumed and ignored; anything else is pushed back so
	// handleFace's loop sees it.
	if (nextToken() != -101)
        {
	    pushBack();
	}
    }
    
    protected Point3d readPoint()
    {
        Point3d point = new Point3d();

        // Needs three number tokens in a row; on the first non-number it returns null, and that
        // token has already been consumed, not pushed back.
        if ((nextToken()) == -102)
        {
	    point.x = nval;

            if (nextToken()== -102)
            {
		point.y = nval;

                if (nextToken()==-102)
                {
                    point.z = nval;
                    return point;
                }
            }
        }
    
        return null;
    }

    protected Vector3d readVector()
    {
	Vector3d v = new Vector3d();
	
        if ((nextToken()) == -102)
        {
	    v.x = nval;
            if (nextToken()== -102)
            {
		v.y = nval;
                if (nextToken()==-102)
                {
		    v.z = nval;

		    return v;
		}
            }
        }
        return null;
    }
    
    protected void vertex(Point3d p)
    {	
	if (p != null) 
	{
	    System.out.println("v "+ p.x+" "+p.y+" "+p.z);
	}
	else
	{
	    System.out.println("v ERROR: could not read the point");
	}
    }
    
    protected void vertexNormal(Vector3d v)
    {
	if (v != null)
	{
	    System.out.println("vn "+v.x+" "+v.y+" "+v.z);
	}
	else
	{
	    System.out.println("v Error: could not read the normal");
	}
    }
}
