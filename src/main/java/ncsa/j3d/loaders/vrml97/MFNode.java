package ncsa.j3d.loaders.vrml97;

/**
 * A VRML97 field holding several nodes.
 */
public class MFNode
{
  VRMLNode nodes[];

  public MFNode(VRMLNode nodes[])
  {
    this.nodes = nodes;
  }

  public VRMLNode getElement(int i)
  {
    return nodes[i];
  }

  public int getSize()
  {
    return nodes.length;
  }
}
