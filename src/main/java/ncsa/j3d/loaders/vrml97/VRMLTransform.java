/*
 * Holds a VRML97 Transform node's six fields exactly as handed to the constructor, with no copies,
 * defaults or checks, and returns them through getters. The field objects stay shared with the
 * caller. produceGroup is the only step that turns the node into something for Java 3D.
 */
package ncsa.j3d.loaders.vrml97;

import ncsa.j3d.loaders.vrml97.j3d.J3DTransform;

/**
 * The VRML97 Transform node: children, translation, scale, rotation, center
 * and scale orientation.
 */
public class VRMLTransform extends GroupingNode
{
  MFNode children;
  SFVec3f translation;
  SFVec3f scale;
  SFRotation rotation;
  SFVec3f center;
  SFRotation scaleOrientation;

  public VRMLTransform(MFNode children, SFVec3f translation, SFVec3f scale,
		       SFRotation rotation, SFVec3f center, SFRotation scaleOrientation)
  {
    this.children = children;
    this.translation = translation;
    this.scale = scale;
    this.rotation = rotation;
    this.center = center;
    this.scaleOrientation = scaleOrientation;
  }

  public SFVec3f getCenter()
  {
    return center;
  }

  public MFNode getChildren()
  {
    return children;
  }

  public SFRotation getRotation()
  {
    return rotation;
  }

  public SFVec3f getScale()
  {
    return scale;
  }

  public SFRotation getScaleOrientation()
  {
    return scaleOrientation;
  }

  public SFVec3f getTranslation()
  {
    return translation;
  }

  /**
   * Each call builds a new J3DTransform from this node and returns that object's getGroup result,
   * typed as Object to fit GroupingNode.
   */
  public Object produceGroup()
  {
    return new J3DTransform(this).getGroup();
  }
}
