/*
 * Keeps a VRML97 Viewpoint's description, orientation, position and field of view as given and
 * returns them through getters, with no checks or defaults, so a null field stays null.
 */
package ncsa.j3d.loaders.vrml97;

/**
 * The VRML97 Viewpoint node.
 */
public class VRMLViewpoint extends VRMLNode
{
  String description;
  SFRotation orientation;
  SFVec3f position;
  double fieldOfView;

  public VRMLViewpoint(String description, SFRotation orientation,
		       SFVec3f position, double fieldOfView)
  {
    this.description = description;
    this.orientation = orientation;
    this.position = position;
    this.fieldOfView = fieldOfView;
  }

  public String getDescription()
  {
    return description;
  }

  public double getFieldOfView()
  {
    return fieldOfView;
  }

  public SFRotation getOrientation()
  {
    return orientation;
  }

  public SFVec3f getPosition()
  {
    return position;
  }
}
