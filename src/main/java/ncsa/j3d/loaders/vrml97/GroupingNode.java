package ncsa.j3d.loaders.vrml97;

/**
 * A VRML97 node that holds other nodes.
 */
public abstract class GroupingNode extends VRMLNode
{
  /**
   * Returns the javax.media.j3d.Group made of this node.
   */
  public abstract Object produceGroup();
}
