package ncsa.j3d.loaders.vtk;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedLineStripArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color4f;
import javax.vecmath.Point3f;

import ncsa.util.ReaderTokenizer;

public class LINES implements FileReader
{
	int [][] lines = null;

	public void addShape()
	{
		Point3f [] points  = VTKLoader.getPoints(); // get all the points;

		int [] stripCounts = new int [ lines.length ]; //stripCount array needed for LineStripArray

		int numIndexes = 0; 
		//get the total number of indexes
		for ( int i = 0; i < lines.length; i++)
		{
			for ( int j = 0; j < lines[i].length; j++ ) 
			{
				numIndexes++;
			}
		}

		int [] indexArray = new int  [numIndexes];
		
		int cin = 0;  // current place in indexArray
		
		for ( int i = 0; i < lines.length; i++) 
		{
			stripCounts[i] = lines[i].length; // stripCount needed for LineStripArray
			
		for ( int j = 0; j < lines[i].length; j++ ) 
			{
				indexArray[cin] = lines[i][j];
				cin++;
			}
		}

      //check if ColorPerPoint
      Color4f[] c = VTKLoader.getColors();

		if (c == null || c.length != (VTKLoader.getPointCount()))
		{
         IndexedLineStripArray lin = new IndexedLineStripArray(points.length, GeometryArray.COORDINATES, cin, stripCounts );

         lin.setCoordinates(0, points);

         lin.setCoordinateIndices(0, indexArray );
			
			VTKLoader.addNode(new Shape3D(lin, new Appearance() ) );
		}
      else
      {
			//create a new IndexedLineStripArray object with colors
         IndexedLineStripArray lin = new IndexedLineStripArray(points.length, GeometryArray.COORDINATES | GeometryArray.COLOR_4, cin, stripCounts );

         lin.setCoordinates(0, points);

         lin.setCoordinateIndices(0, indexArray );

         lin.setColorIndices(0, indexArray);

         lin.setColors(0, c);

			VTKLoader.addNode(new Shape3D(lin, new Appearance() ) );
      }

	}

	
	public boolean read(ReaderTokenizer rt, int mode)
	{
      IntReader ir = new IntReader ( rt );

      int nl = ir.read ();  // get the number of Lines

      if ( nl < 0 ) return false;

      lines = new int[nl][];  // create an array to hold the Line data

      ir.read ();  // skip the number of indexes in Lines (not needed)

      CharReader  cr = new CharReader ( rt );

      if (mode == 1 )   //binary: get rid of extra filler
      {
      	cr.readBinary ();
      }

      for ( int i = 0; i < nl; i++)  // loop once for each line
      {
      	int inl = 0;

			if ( mode == 0 ) inl = ir.read ();  //ascii: get how long it is in indexes

			else inl = ir.readBinary ();

      	if ( inl < 0 ) return false;

      	lines[i] = new int [ inl ];// create a new 1D array to hold the indexes

      	for ( int j = 0; j < inl; j++ )
			{
				if ( mode == 0 ) lines[i][j] = ir.read ();  //get the indexes

				else lines[i][j] = ir.readBinary ();
			}
		}

      return true;
    }
        
    
    public void setLines(int ic[][])
    {
		lines = ic;
    }

}
