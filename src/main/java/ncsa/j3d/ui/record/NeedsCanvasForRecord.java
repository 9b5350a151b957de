package ncsa.j3d.ui.record;

/**
 * A node that waits for the recording canvas.
 */
public interface NeedsCanvasForRecord
{
  public void setRendezvous(RendezvousInterface ri);
}
