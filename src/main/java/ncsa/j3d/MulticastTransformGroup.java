/*
 * Shares this group's transform over multicast. startMulticast opens a handler whose
 * TransformGroupCustomer writes incoming matrices into this group. apply serializes the current
 * 4x4 matrix as 16 big-endian doubles, 128 bytes, and transmits them. apply needs startMulticast
 * first, because it uses the handler directly; endMulticast clears it.
 */
package ncsa.j3d;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

import ncsa.net.MulticastHandler;

/**
 * This class provides transformgroup that can transmit content of its
 * Transform3D objects in byte format over a network.
 */
public class MulticastTransformGroup 
  extends PickableTransformGroup
{

  MulticastHandler   multiHandler   = null;

  /**
   * Scratch transform, refilled on each apply.
   */
  Transform3D transform = new Transform3D();

  public MulticastTransformGroup(){}

  public MulticastTransformGroup(Vector3f pos) {super(pos);}

  public void apply(){
    double mat[] = new double[16];
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    DataOutputStream dataOut =  new DataOutputStream(bout);

    try {
      getTransform(transform);
      transform.get(mat);
      // Row-major order from Transform3D.get, the same order TransformGroupCustomer reads back.
      for(int i=0;i<16;i++){
	dataOut.writeDouble(mat[i]);
      }

      byte prop[] = bout.toByteArray();
      int proplength = prop.length;

      multiHandler.transmit(prop,proplength);

    }

    catch(IOException e) {System.out.println(e);}
  }

  public void endMulticast() {
    if(multiHandler != null) multiHandler.end();
    multiHandler = null;
  }


  public void startMulticast(String group, int port) {

    TransformGroupCustomer tr = new TransformGroupCustomer(this);
    multiHandler =  new MulticastHandler(group,port,tr);
    multiHandler.begin();
  }


}
