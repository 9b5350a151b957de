/*
 * Turns a VRML viewpoint into a TransformGroup that places its children at the viewpoint's
 * position and orientation, and keeps the description and field of view for callers.
 */
package ncsa.j3d.loaders.vrml97.j3d;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

import ncsa.j3d.loaders.vrml97.SFRotation;
import ncsa.j3d.loaders.vrml97.SFVec3f;
import ncsa.j3d.loaders.vrml97.VRMLViewpoint;

public class Viewpoint extends TransformGroup
{
  String description = null;
  double fieldOfView = 0.0;

  public Viewpoint ( VRMLViewpoint v )
  {
    description = v.getDescription ( );

    SFRotation r = v.getOrientation ( );
    SFVec3f p = v.getPosition ( );
    fieldOfView = v.getFieldOfView ( );

    Transform3D t = new Transform3D ( );

    t.setTranslation (p.getVector3f ( ) );
    // setRotation replaces only the rotation part, so the translation set just before survives.
    t.setRotation (r.getAxisAngle4f ( ) );

    this.setTransform ( t );
  }

  public String getDescription() {
    return description;
  }

  public double getFieldOfView() {
    return fieldOfView;
  }
}
