package ncsa.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * Joins a multicast group, hands every datagram received to its Customer
 * and transmits data to the group.
 */
public class MulticastHandler implements Runnable
{
  String group;
  int port;
  Customer customer;
  InetAddress address = null;
  MulticastSocket socket = null;
  volatile boolean running = false;

  public MulticastHandler(String group, int port, Customer c)
  {
    this.group = group;
    this.port = port;
    customer = c;
  }

  /**
   * Joins the group and starts receiving on a daemon thread.
   */
  public void begin()
  {
    try
      {
	address = InetAddress.getByName(group);
	socket = new MulticastSocket(port);
	socket.joinGroup(address);
	running = true;
	Thread thread = new Thread(this, "MulticastHandler " + group + ":" + port);
	thread.setDaemon(true);
	thread.start();
      }
    catch(IOException e) {System.out.println(e);}
  }

  /**
   * Stops receiving, leaves the group and closes the socket.
   */
  public void end()
  {
    if(socket == null) return;
    running = false;
    try
      {
	socket.leaveGroup(address);
      }
    catch(IOException e) {System.out.println(e);}
    socket.close();
  }

  public void run()
  {
    byte buffer[] = new byte[65536];
    while(running)
      {
	DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
	try
	  {
	    socket.receive(packet);
	  }
	catch(IOException e)
	  {
	    if(running) System.out.println(e);
	    return;
	  }
	if(running) customer.consume(packet.getData(), packet.getLength());
      }
  }

  /**
   * Sends the first length bytes of data to the group.
   */
  public void transmit(byte data[], int length)
  {
    try
      {
	socket.send(new DatagramPacket(data, length, address, port));
      }
    catch(IOException e) {System.out.println(e);}
  }
}
