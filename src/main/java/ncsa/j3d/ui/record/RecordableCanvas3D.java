/*
 * Captures rendered frames of a Java 3D canvas into JPEG files, either one snapshot to a chosen
 * filename or a numbered sequence in a directory while recording. Capture happens in postSwap, or
 * in postRender when captureInPostRender is set. Each capture reads the frame into a raster,
 * writes it and wakes any thread blocked in rendezvous. When bRepaint is set, snapshots and the
 * first recorded frame are requested through repaint and a flag that postSwap consumes; otherwise
 * they are captured at once.
 */
package ncsa.j3d.ui.record;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsContext3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Raster;
import javax.vecmath.Point3f;

import ncsa.j3d.ui.PortfolioProperties;

/**
 * A Canvas3D that captures its rendered frames to JPEG files,
 * either as single snapshots or as a numbered sequence while
 * recording (see startRecording and stopRecording).
 *
 * The application can wait in rendezvous() until the
 * current frame has been captured.
 */

public class RecordableCanvas3D extends Canvas3D implements RendezvousInterface
{
  Vector images = new Vector();
  BufferedImage image;
  Raster raster;
  GraphicsContext3D gc;
  /**
   * Counts every successful write, snapshots included, and is never reset, so a second recording
   * continues the numbering.
   */
  int frame = 0;
  int height = 0;
  int width = 0;
  boolean recording = false;
  boolean captureInPostRender = false;
  boolean bRepaint = true;
  boolean takeSnapShot = false;
  String prefix = "image";
  String dir = "frames";
  String file_separator = null;
  String filename = "image.jpg";

  public RecordableCanvas3D( GraphicsConfiguration config )
  {
    super( config );
    gc = getGraphicsContext3D();
    file_separator = System.getProperties().getProperty("file.separator");

    // Only the exact values true and false change bRepaint; anything else keeps the default of
    // true, and the two-argument constructor overrides the property.
    String s = PortfolioProperties.instance().getProperty("RecordableCanvas3D.repaint");
    if(s == null)
      return;

    if(s.equals("true"))
      bRepaint = true;
    else if(s.equals("false"))
      bRepaint = false;
  }

  public RecordableCanvas3D( GraphicsConfiguration config, boolean bRepaint )
  {
    this(config);
    this.bRepaint = bRepaint;
  }

  /**
   * notify must be called while holding this object's monitor, so the call goes through this
   * synchronized wrapper.
   */
  public synchronized void Notify()
  {
    notify();
  }

  public void allocImage()
  {
    // The buffers are rebuilt only when missing or when the canvas size has changed, so a resized
    // canvas gets a raster of its new dimensions.
    if( image == null
	|| raster == null
	|| width != getWidth()
	|| height != getHeight() )
      {
	image = new BufferedImage(getWidth()
                                  ,getHeight()
                                  ,BufferedImage.TYPE_INT_ARGB );
	ImageComponent2D ic2d =  new ImageComponent2D(ImageComponent.FORMAT_RGB
                                                      , image);

	// Reads only color, from the canvas origin, across the whole image.
	raster = new Raster( new Point3f(0.0f, 0.0f, 0.0f)
                             , Raster.RASTER_COLOR
                             , 0  // offX
                             , 0  // offY
                             , image.getWidth()
                             , image.getHeight()
                             , ic2d
                             , null  // depthComp
                             );

      }
  }

  public void captureInPostRender(boolean b)
  {
    captureInPostRender = b;
  }

  private void doCapture()
  {
    allocImage();
    gc.readRaster( raster );
    // While recording the file name is numbered; otherwise the last filename given to takeSnapshot
    // is reused, starting as image.jpg.
    if(recording)
      writeImage(getDumpPrefix(frame) + frame + ".jpg", raster.getImage().getImage() );
    else
      writeImage(filename, raster.getImage().getImage() );

    Notify();
  }

  public String getDirectoryName()
  {
    return dir;
  }

  private String getDumpPrefix( int frame )
  {
    String algn = null;

    // Pads the number to four digits: frame 7 gives dir, separator, prefix and 000, then 7.jpg, as
    // in frames/image0007.jpg where the separator is a slash; from 1000 on no padding is added.
    if( frame < 10 )      algn = new String("000");
    else if( frame < 100 )    algn = new String("00");
    else if( frame < 1000 )   algn = new String("0");
    if(algn == null)
      return dir + file_separator + prefix;

    return dir + file_separator + prefix + algn;
  }

  public String getFilePrefix()
  {
    return prefix;
  }

  public void postRender()
  {
    super.postRender();
    if(captureInPostRender && recording)
      {
	doCapture();
      }

  }

  public void postSwap()
  {
    super.postSwap();
    // Captures after the buffer swap unless post-render capture is chosen; a pending snapshot is
    // served only when this recording branch is not taken.
    if(!captureInPostRender && recording)
      {
	doCapture();
      }
    else
      {
	if(takeSnapShot)
	  {
	    takeSnapShot = false;
	    doCapture();
	  }
      }
  }

  public synchronized void rendezvous()
  {
    // Blocks only while recording, until the next capture or stopRecording calls Notify; an
    // interrupt ends the wait without notice.
    if(recording)
      try
	{
	  this.wait();  // wait for image to be captured
	}
      catch(InterruptedException e)
  	{}
  }


  public void setDirectoryName(String dir)
  {
    this.dir = dir;
  }

  public void setFilePrefix(String prefix)
  {
    this.prefix = prefix;
  }

  public void startRecording()
  {
    recording = true;
    // With repaint enabled, the first frame is captured in postSwap after the requested repaint;
    // otherwise the current canvas contents are read immediately.
    if(bRepaint)
      {
	takeSnapShot = true;
	repaint();
      }
    else
      {
	doCapture();
      }
  }

  public void stopRecording()
  {
    recording = false;
    takeSnapShot = false; // the first recorded frame may not have taken it
    Notify(); // in case you are waiting.
    System.out.println("Wrote "+ frame +" frames");
  }

  public void takeSnapshot()
  {
    if(bRepaint)
      {
	takeSnapShot = true;
	repaint();
      }
    else
      doCapture();
  }

  public void takeSnapshot(String filename)
  {
    // The filename persists and is reused by later takeSnapshot calls made without an argument.
    this.filename = filename;

    if(bRepaint)
      {
	takeSnapShot = true;
	repaint();
      }
    else
      {
	doCapture();
      }
  }

  public void writeImage( String filename, BufferedImage image )
  {
    System.out.println("Writing " + filename);
    try ( FileOutputStream out = new FileOutputStream( filename ) )
      {
	BufferedOutputStream bos = new BufferedOutputStream(out);
	JPEGImageEncoder encoder =  JPEGCodec.createJPEGEncoder(bos);
	JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
	float quality = 1.0f; // 0 to 1, lowest to highest quality
	// Quality 1.0 is the highest. The frame counter advances only after a successful write, and
	// exceptions are printed and swallowed; the file is closed either way.
	param.setQuality(quality, true);
	encoder.setJPEGEncodeParam(param);
	encoder.encode(image);
        bos.flush();
        out.close();
	frame++;
      }
    catch (Exception e)
      {
	System.out.println(e);
      }
  }
}
