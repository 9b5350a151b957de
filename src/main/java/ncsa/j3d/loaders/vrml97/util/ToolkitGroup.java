package ncsa.j3d.loaders.vrml97.util;

/**
 * A group made of a VRML97 grouping node by a toolkit.
 */
public interface ToolkitGroup
{
}
