package ncsa.j3d.ui;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * The settings of the toolkit, read from portfolio.properties in the
 * working directory when it is there.
 */
public class PortfolioProperties extends Properties
{
  private static PortfolioProperties instance = null;

  protected PortfolioProperties()
  {
    try
      {
	FileInputStream in = new FileInputStream("portfolio.properties");
	load(in);
	in.close();
      }
    catch(FileNotFoundException e) {}
    catch(IOException e) {System.out.println(e);}
  }

  /**
   * The instance is created on the first call and shared afterwards.
   */
  public static PortfolioProperties instance()
  {
    if(instance == null)
      instance = new PortfolioProperties();

    return instance;
  }

  /**
   * Makes an instance of each class named by prefix0, prefix1, ... up to
   * the first missing key or the first class that can't be made, which is
   * reported; so the index of each object is the number of its keys.
   * @param prefix the start of the keys
   */
  public Object[] getObjects(String prefix)
  {
    Vector objects = new Vector();
    String s;
    for(int i = 0; (s = getProperty(prefix + i)) != null; i++)
      {
	try
	  {
	    objects.addElement(Class.forName(s.trim()).getConstructor().newInstance());
	  }
	catch(Exception e)
	  {
	    System.out.println("Could not make " + prefix + i + "=" + s + ": " + e);
	    break;
	  }
      }
    return objects.toArray();
  }
}
