/*
 * Rebuilds a transform from a received packet of 16 doubles, the layout
 * MulticastTransformGroup.apply writes, and sets it on the wrapped group.
 */
package ncsa.j3d;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

import ncsa.net.Customer;

public class TransformGroupCustomer implements Customer{


  PickableTransformGroup transformGroup = null;

  public TransformGroupCustomer(PickableTransformGroup tr){
    transformGroup = tr;
  }

   /**
    * A packet shorter than 128 bytes makes readDouble throw. The exception is printed and the
    * group's transform stays unchanged.
    */
   public void consume(byte [] p, int l){

     double mat[] = new double[16];

     try {
       ByteArrayInputStream bi = new ByteArrayInputStream(p);
       DataInputStream dataIn = new DataInputStream(bi);

       for(int i=0;i<16;i++){
	 mat[i] = dataIn.readDouble();
       }
       Transform3D trans = new Transform3D(mat);
       transformGroup.setTransform(trans);
     } catch (Exception e){System.out.println(e);}
    

   }

}
