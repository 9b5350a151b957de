package ncsa.j3d.ui.record;

/**
 * Something the application can wait on until a frame is captured.
 */
public interface RendezvousInterface
{
  public void rendezvous();
}
