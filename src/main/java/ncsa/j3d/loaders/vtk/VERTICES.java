package ncsa.j3d.loaders.vtk;

import java.util.Arrays;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedPointArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color4f;
import javax.vecmath.Point3f;

import ncsa.util.ReaderTokenizer;

public class VERTICES implements FileReader
{
	int [] vertices = null;

	public void addShape()
	{		
		Point3f [] points = VTKLoader.getPoints();
	
      	Color4f []  c = VTKLoader.getColors();

		if (c == null || c.length != (VTKLoader.getPointCount())) 
		{
      	IndexedPointArray pa = new IndexedPointArray(points.length, GeometryArray.COORDINATES, vertices.length);

      	//set to the float array of coordinates
     	 	pa.setCoordinates(0, points);

      	//Set the Index

      	pa.setCoordinateIndices ( 0, vertices);
			
			VTKLoader.addNode(new Shape3D(pa, new Appearance() ) );
		}

		else
      {
			//create a new PointArray object.  
         IndexedPointArray pa = new IndexedPointArray(points.length, GeometryArray.COORDINATES | GeometryArray.COLOR_4, vertices.length);

      	//set to the float array of coordinates

     	 	pa.setCoordinates(0, points);

      	//Set the Index

      	pa.setCoordinateIndices ( 0, vertices);

         //set ColorIndice

         pa.setColorIndices(0,vertices);

         //set to c array

         pa.setColors(0, c);

			VTKLoader.addNode(new Shape3D(pa, new Appearance() ) );
		}
	}	
	
	public boolean read(ReaderTokenizer rt, int mode)
	{
      IntReader ir = new IntReader ( rt );

      int nv  = ir.read ();  // get the number of Vertices

      int sizev  = ir.read ();  // get the number of indexes, including the per-cell counts

      //number of vertex indexes without the per-cell counts
      int v = sizev-nv;

      if ( vertices == null || nv < 0 || v < 0 || v > vertices.length ) return false;

      CharReader  cr = new CharReader ( rt );

      if (mode == 1 )   //binary: get rid of extra filler
      {

          cr.readBinary ();
      }
      
      //iterate through the vertices to fill vertices
      int cells = 0;
      for ( int i = 0; i < v && cells < nv; cells++)   //i increments inside
      {

			
      	int inv = 0;

			if ( mode == 0 ) inv = ir.read ();  //ascii: get how long it is in indexes

			else inv = ir.readBinary ();

      	if ( inv < 0 || inv > v - i ) return false;

      	for ( int j = 0; j < inv; j++, i++ )
			{
				if ( mode == 0 ) vertices[i] = ir.read ();  //get the indexes

				else vertices[i] = ir.readBinary ();
			}
		}

      vertices = Arrays.copyOf(vertices, v);  // the index count the file gives

      return true;
    }
        
    
    public void setVertices( int v[])
    {
		vertices = v;

    }

}
