/*
 * Converts a VRML97 Transform node into a Java 3D subgraph. produceTransform gathers the node's
 * Shape and grouping children under a plain Group. It hangs that Group under an identity
 * TransformGroup, and hangs that under transGroup, whose matrix is built from the node's
 * translation, center, rotation, scale orientation and scale. getGroup returns transGroup, so it
 * stays null until produceTransform has run on a node that has children.
 */
package ncsa.j3d.loaders.vrml97.j3d;

import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import ncsa.j3d.loaders.vrml97.GroupingNode;
import ncsa.j3d.loaders.vrml97.MFNode;
import ncsa.j3d.loaders.vrml97.SFVec3f;
import ncsa.j3d.loaders.vrml97.VRMLNode;
import ncsa.j3d.loaders.vrml97.VRMLShape;
import ncsa.j3d.loaders.vrml97.VRMLTransform;
import ncsa.j3d.loaders.vrml97.util.ToolkitGroup;

public class J3DTransform implements ToolkitGroup, J3DToolkitGroup
{
  Group group = null;
  TransformGroup transGroup = null;
  boolean debug = false;

  public J3DTransform() {}

  public J3DTransform ( VRMLTransform kid )
  {
    produceTransform(kid);
  }


  public Group getGroup()
  {
    if (debug)
    {
      System.out.println("Transform: transGroup = " + transGroup);
    }

    return transGroup;
  }

  public void produceTransform ( VRMLTransform kid )
  {
    J3DShape shape = null;

    MFNode kids = kid.getChildren();

    if (debug)
    {
      System.out.println("transform: kids = " + kids);
    }

    // With no children nothing is built, and getGroup keeps returning null.
    if (kids == null) return;

    group = new Group ( );
    // These capabilities let the children and the transform be read after the graph is live or
    // compiled.
    group.setCapability(Group.ALLOW_CHILDREN_READ); 
    transGroup = new TransformGroup ( );
    transGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ); 
    transGroup.setCapability(Group.ALLOW_CHILDREN_READ); 

    int size = kids.getSize ( );

    for ( int i = 0; i < size; i++ )
    {
      VRMLNode node = kids.getElement( i );

      if (debug)
      {
        System.out.println("transform: node = " + node);
      }

      if ( node instanceof VRMLShape )
      {
	if (debug)
	{
	  System.out.println("transform: VRMLShape");
	}

        // The cast needs produceShape to return a J3DShape; a null shape, or a null Java 3D group
        // from it, adds nothing.
        shape = (J3DShape)((VRMLShape)node).produceShape ( );

        if ( shape != null )
        {
	  Group shapeGroup = shape.getShape ( );

          if (shapeGroup != null) group.addChild ( shapeGroup );
        }
      }

      else if ( node instanceof GroupingNode )
      {
        Group groupNode = (Group )((GroupingNode )node).produceGroup ( );

        if ( groupNode != null )
	{
	  group.addChild ( groupNode );
	}
      }
    }

    double scale = 1.0;

    SFVec3f transFV = kid.getTranslation ( );
    SFVec3f scaleFV = kid.getScale ( );

    Vector3d transV = new Vector3d ( transFV.x, transFV.y, transFV.z );
    Vector3d scaleV = new Vector3d ( scaleFV.x, scaleFV.y, scaleFV.z );
    Vector3d centerV = new Vector3d ( kid.getCenter ( ).getVector3f ( ) );

    Matrix3d m = new Matrix3d ( );
    m.setIdentity ( );

    // Identity rotation, zero translation and scale 1.0, so transGroup2 adds no change of its own.
    Transform3D t = new Transform3D ( m, new Vector3d ( ), scale );

    TransformGroup transGroup2 = new TransformGroup ( );
    transGroup2.setCapability(Group.ALLOW_CHILDREN_READ); 
    transGroup2.setTransform ( t );
    transGroup2.addChild ( group );

    // translation, center, rotation, scale orientation, scale, then the
    // scale orientation and center undone, as VRML97 orders them
    Transform3D transform = new Transform3D ( );
    // set replaces the whole matrix with a pure rotation, so it must come before setTranslation;
    // the translation T+C merges the first two VRML steps.
    transform.set ( kid.getRotation ( ).getAxisAngle4f ( ) );
    transV.add ( centerV );
    transform.setTranslation ( transV );
    Transform3D orientation = new Transform3D ( );
    orientation.set ( kid.getScaleOrientation ( ).getAxisAngle4f ( ) );
    transform.mul ( orientation );
    Transform3D step = new Transform3D ( );
    step.setScale  ( scaleV );
    transform.mul ( step );
    transform.mulInverse ( orientation );
    centerV.negate ( );
    step.set ( centerV );
    // Example: translation (1,0,0), center (0,2,0), no rotation or scale: the matrix first moves
    // by (1,2,0), this step moves by (0,-2,0), net (1,0,0). step.set also drops the scale left by
    // setScale.
    transform.mul ( step );

    transGroup.setTransform ( transform );
    transGroup.addChild ( transGroup2 );
  }
}
