package ncsa.j3d.loaders.vrml97;

/**
 * The base type of the VRML97 nodes.
 */
public abstract class VRMLNode
{
}
