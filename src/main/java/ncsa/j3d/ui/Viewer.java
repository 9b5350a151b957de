/*
 * Picks a loader from the lowercased extension of the single argument and puts the model, with two
 * lights, under a RecordableBranchGroup. It then hands the canvas, view transform and group to the
 * ToolManager and EventManager singletons and loads the devices, sources and tools. Last, it makes
 * the group live and shows the canvas in a frame.
 */
package ncsa.j3d.ui;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileReader;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Node;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import ncsa.j3d.loaders.nff.NFFLoader;
import ncsa.j3d.loaders.vtk.VTKLoader;
import ncsa.j3d.loaders.wavefront.WavefrontLoader;
import ncsa.j3d.ui.events.EventManager;
import ncsa.j3d.ui.record.RecordableBranchGroup;
import ncsa.j3d.ui.record.RecordableCanvas3D;
import ncsa.j3d.ui.tools.ToolManager;

/**
 * The toolkit's example: shows a model file (.nff, .obj or .vtk) in a
 * window, with the tools, input devices and event sources named in
 * portfolio.properties.
 */
public class Viewer
{
  public static void main(String args[]) throws Exception
  {
    Node model = null;
    // Any argument count other than one gives an empty name and prints the usage. Lowercasing lets
    // MODEL.OBJ match, while the file is still opened by its original name.
    String name = (args.length == 1) ? args[0].toLowerCase() : "";
    if(name.endsWith(".nff"))
      model = new NFFLoader().LoadNFF(new FileReader(args[0]));
    else if(name.endsWith(".obj"))
      model = new WavefrontLoader(new FileReader(args[0])).consume().getSceneGroup();
    else if(name.endsWith(".vtk"))
      model = new VTKLoader().load(args[0]).getSceneGroup();
    else
      {
	System.out.println("usage: java ncsa.j3d.ui.Viewer file.nff|file.obj|file.vtk");
	return;
      }

    RecordableCanvas3D canvas = new RecordableCanvas3D(SimpleUniverse.getPreferredConfiguration());
    SimpleUniverse universe = new SimpleUniverse(canvas);
    universe.getViewingPlatform().setNominalViewingTransform();

    RecordableBranchGroup group = new RecordableBranchGroup();
    // These capabilities are set before the group goes live, so that children can be added and
    // changed afterwards.
    group.setCapability(RecordableBranchGroup.ALLOW_CHILDREN_EXTEND);
    group.setCapability(RecordableBranchGroup.ALLOW_CHILDREN_WRITE);
    // Lights affect only what lies in their bounds; a sphere of radius 1000 at the origin covers a
    // model of normal size.
    BoundingSphere everywhere = new BoundingSphere(new Point3d(), 1000.0);
    AmbientLight ambient = new AmbientLight();
    ambient.setInfluencingBounds(everywhere);
    DirectionalLight light = new DirectionalLight();
    light.setDirection(new Vector3f(-1, -1, -1));
    light.setInfluencingBounds(everywhere);
    group.addChild(ambient);
    group.addChild(light);
    group.addChild(model);

    // The managers get the canvas, view transform and group before the tools are loaded, since
    // tools take these from their manager.
    ToolManager toolManager = ToolManager.instance();
    toolManager.setCanvas(canvas);
    toolManager.setViewTransform(universe.getViewingPlatform().getViewPlatformTransform());
    toolManager.setBranchGroup(group);
    EventManager eventManager = EventManager.instance();
    eventManager.addEventReceiver(toolManager);
    eventManager.setBranchGroup(group);
    eventManager.loadInputDevices();
    eventManager.loadInputSources();
    eventManager.setHeadIndex();
    toolManager.loadTools();
    group.setCanvas(canvas);
    // Adding the branch graph makes the group live; after this, changes need the capabilities set
    // above.
    universe.addBranchGraph(group);

    Frame frame = new Frame("Viewer: " + args[0]);
    frame.add(canvas, BorderLayout.CENTER);
    frame.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e)
	{
	  // Closing the window ends the whole program.
	  System.exit(0);
	}
      });
    frame.setSize(512, 512);
    // below the sensor dialog, which opens at the top left
    frame.setLocation(0, 160);
    frame.setVisible(true);
  }
}
