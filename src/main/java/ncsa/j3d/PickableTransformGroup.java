package ncsa.j3d;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.PickRay;
import javax.media.j3d.PickShape;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * This class handles the bulk of the object manipulation code. It can handle
 * a single object per TransformGroup.
 * We can use the <code>selectNode</code> method in conjunction with a 
 * <code>BranchGroup picklist</code>.
 */
public class PickableTransformGroup 
  extends SimpleTransformGroup
{

  protected static  int       count  = 0;
  protected         String    name;
  
  public PickableTransformGroup() {}

  public PickableTransformGroup(Vector3f crd) {super(crd);}

  protected void common()
    {
      super.common();
      setCapability(ENABLE_PICK_REPORTING);
      name = new String("TransformGroup"+count++);
    }

  /**
   * Creates a pick shape in a canvas-friendly fashion.
   * @param mx pixel location of mouse in image
   * @param my pixel location of mouse in image
   * @param canvas canvas upon which to project the pickray
   */
  static public PickShape generatePickRay(int mx, 
                                          int my, 
					  Canvas3D canvas)
    {
      PickRay aPickRay = new PickRay();
      Transform3D  transformer = new Transform3D();

      //
      
      Point3d camLocWorld  = new Point3d();
      Point3d pixelLocImage = new Point3d();
      Vector3d activationDir = new Vector3d();
    
      //
      
      canvas.getCenterEyeInImagePlate(camLocWorld);
      canvas.getPixelLocationInImagePlate(mx,my,pixelLocImage);
      canvas.getImagePlateToVworld(transformer);
      //
      
      transformer.transform(camLocWorld);
      transformer.transform(pixelLocImage);
      
      activationDir.sub(pixelLocImage,camLocWorld);
      activationDir.normalize();
      
      //
      
      aPickRay.set(camLocWorld, activationDir);
      
      return aPickRay;
    }

  public String getName() {return name;}

 public static PickableTransformGroup selectNode(Canvas3D canvas, 
					  BranchGroup picklist,
					  int mx, int my) 
    {

      Node node = null;
      SceneGraphPath path = picklist.pickClosest(generatePickRay(mx,my,canvas));
      
      if (path != null) {
	node = path.getObject();
	if (node instanceof PickableTransformGroup) {
	  return (PickableTransformGroup)node; 
	}
	else {
	  for (int i = 0; i<path.nodeCount(); i++) {
	    node = path.getNode(i);
	    if (node instanceof PickableTransformGroup) {
	      return (PickableTransformGroup)node; 
	    }
	  }
	  return null;
	}
      }
      else {
	return null;
      }
    }



    public void setName(String name) {this.name = name;}

}
