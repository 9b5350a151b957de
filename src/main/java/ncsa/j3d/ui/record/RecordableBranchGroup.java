/*
 * A branch group that passes a rendezvous-capable canvas to those of its direct children that need
 * one for recording.
 */
package ncsa.j3d.ui.record;

import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

public class RecordableBranchGroup extends BranchGroup
{
  public RecordableBranchGroup()
  {
    super();
    // Lets getAllChildren be read after the group is live.
    setCapability(BranchGroup.ALLOW_CHILDREN_READ);
  }

  public void setCanvas(Canvas3D c)
  {
    if(!(c instanceof RendezvousInterface))
	  return;

    RendezvousInterface ri = (RendezvousInterface)c;
    Enumeration children = getAllChildren();
    while(children.hasMoreElements())
      {
	Object o = children.nextElement();
	if(o instanceof NeedsCanvasForRecord)
	  ((NeedsCanvasForRecord)o).setRendezvous(ri);
      }
  }
}
