package ncsa.j3d.loaders.vrml97;

import ncsa.j3d.loaders.vrml97.j3d.J3DTransform;

/**
 * The VRML97 Transform node: children, translation and scale.
 */
public class VRMLTransform extends GroupingNode
{
  MFNode children;
  SFVec3f translation;
  SFVec3f scale;

  public VRMLTransform(MFNode children, SFVec3f translation, SFVec3f scale)
  {
    this.children = children;
    this.translation = translation;
    this.scale = scale;
  }

  public MFNode getChildren()
  {
    return children;
  }

  public SFVec3f getScale()
  {
    return scale;
  }

  public SFVec3f getTranslation()
  {
    return translation;
  }

  public Object produceGroup()
  {
    return new J3DTransform(this).getGroup();
  }
}
