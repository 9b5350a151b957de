package ncsa.net;

/**
 * Takes the data that a MulticastHandler receives.
 */
public interface Customer
{
  /**
   * Consumes one received packet.
   * @param p the bytes received
   * @param l the number of bytes of p that were received
   */
  public void consume(byte [] p, int l);
}
