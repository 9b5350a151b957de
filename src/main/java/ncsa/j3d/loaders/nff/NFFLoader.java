package ncsa.j3d.loaders.nff;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.geometry.Triangulator;

import java.io.Reader;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import ncsa.util.ReaderTokenizer;

public class NFFLoader {
    
    private BranchGroup sceneRoot;
    private ReaderTokenizer tokenizer;
    private boolean debug = false;
    private Appearance currentApp = new Appearance();
    private int polygonCount = 0;
    // Backgrounds and lights take in the whole scene, wherever it and its viewer are.
    private BoundingSphere everywhere = new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY);
    
    // This is the basic method called to load an NFF file.
    // Returns a BranchGroup with the entire properly set-up
    // scene graph under it. Viewing information from the
    // NFF file is ignored.
    // The input is a Reader so that the input can come from
    // wherever the user wants.

    public BranchGroup LoadNFF(Reader reader) 
    {
	// sceneRoot and the tokenizer are new on each call, but currentApp and polygonCount carry over
	// between loads on the same instance.
	sceneRoot = new BranchGroup();
	// Lets the caller read the scene bounds, e.g. to fit the view, after the graph is live or
	// compiled.
	sceneRoot.setCapability (BranchGroup.ALLOW_BOUNDS_READ);

	// set up a ReaderTokenizer on the given Reader
	tokenizer = new ReaderTokenizer(reader);
	// This TransformGroup stays empty. All shapes, lights and backgrounds are added directly to
	// sceneRoot.
	TransformGroup tg = new TransformGroup();
	sceneRoot.addChild(tg);
	parseFile();
	return sceneRoot;
    }


    private void addCylinder() 
    {
	Vector3f topcenter = new Vector3f();
	tokenizer.nextToken();
	topcenter.x = (float) tokenizer.nval;
	tokenizer.nextToken();
	topcenter.y = (float) tokenizer.nval;
	tokenizer.nextToken();
	topcenter.z = (float) tokenizer.nval;
	tokenizer.nextToken();
	float topradius = (float) tokenizer.nval;
	
	Vector3f botcenter = new Vector3f();
	tokenizer.nextToken();
	botcenter.x = (float) tokenizer.nval;
	tokenizer.nextToken();
	botcenter.y = (float) tokenizer.nval;
	tokenizer.nextToken();
	botcenter.z = (float) tokenizer.nval;
	tokenizer.nextToken();
	float botradius = (float) tokenizer.nval;
	
	Vector3f cylinderCenter = new Vector3f();
	// Midpoint of the two cap centers, where the centered primitive must sit. Example: top (0,0,0)
	// and bottom (0,4,0) give center (0,2,0) and height 4.
	cylinderCenter.x = (botcenter.x - topcenter.x)/2 + topcenter.x;
	cylinderCenter.y = (botcenter.y - topcenter.y)/2 + topcenter.y;
	cylinderCenter.z = (botcenter.z - topcenter.z)/2 + topcenter.z;
	
	Vector3f w = new Vector3f();
	w.sub(botcenter,topcenter);
	float height = w.length();
	w.normalize();
	
	// We're going to try to find an orthogonal coordinate frame to transform to,
	// with one member of the frame being the Y axis (to which the cylinder is
	// initially aligned in JAVA3D)
	Vector3f u = new Vector3f();
	Vector3f v = new Vector3f();
	Vector3f test = new Vector3f();
	Transform3D additionalTransform = new Transform3D();
	test.set(w);
	// len is zero only when w is parallel to Z, e.g. w = (0,0,1), so dividing by it needs this
	// branch.
	u.cross(w, new Vector3f(0.0f,0.0f,1.0f));
	float len = u.length();
	if(len != 0) {
	    // Z axis is not parallel to w
	    u.z /= len;
	    u.x /= len;
	    u.y /= len;
	    v.cross(u, test);
	} 
	else {
	    // w along Z axis; must choose another u & v, and perform
	    // their rotation about the W axis at the same time since
	    // no one initial rotation from the Y axis will suffice.
	    u.set(w);
	    v.cross(w, new Vector3f(0.0f,1.0f,0.0f));
	    float vlen = v.length();
	    v.x /= vlen;
	    v.y /= vlen;
	    v.z /= vlen;
	    test.cross(v, u);
	    // Y axis along W axis, rotate it -90 degrees about z axis
	    // so that it is properly aligned. That is, this rotation
	    // assures that the arbitrary choice in u & v above doesn't
	    // mess up the coordinate frame
	    additionalTransform.rotZ(-Math.PI/2);
	}
	
	// The rotation is now pointed in the correct direction
	// minor problem: it is centered on the origin, so we
	// have to move it to the center of the desired cylinder.
	// All of this is combined into one transform.
	Transform3D pointRotate= new Transform3D();
	// Rows are u, test and v. In the first branch test is w, so the inverse carries the cylinder's
	// Y axis onto w, pointing from top toward bottom.
	Transform3D invertTransform = new Transform3D(new Matrix4f(u.x,u.y,u.z,0, test.x,test.y,test.z,0, v.x,v.y,v.z,0, 0,0,0,1));
	invertTransform.invert();
	pointRotate.mul(invertTransform);
	// mul post-multiplies, so additionalTransform acts on the cylinder first and the frame
	// rotation second. Swapping these two calls changes the result.
	pointRotate.mul(additionalTransform);
	// Set last so the translation is not rotated by either product and the rotation part is kept.
	pointRotate.setTranslation(cylinderCenter);
	
	// Set up the TransformGroup to hold it
	TransformGroup tg = new TransformGroup(pointRotate);
	Cylinder tempCyl;
	Cone tempCone;
	if(topradius == botradius) {
	    if(debug) System.out.println("Adding a cylinder.");
	    // A negative radius turns the normals inward.
	    int primFlags = Primitive.GENERATE_NORMALS;
	    if((topradius < 0.0) && (botradius < 0.0))
		primFlags |= Primitive.GENERATE_NORMALS_INWARD;
	    tempCyl = new Cylinder(topradius,  // radius
				   height,     // height
				   primFlags,
				   currentApp);            // current appearance
	    tg.addChild(tempCyl);
	    sceneRoot.addChild(tg);
	} else {
	    if(debug) System.out.println("Adding a cone.");
	    if(debug && botradius!= 0.0) System.out.println("Tapered cylinder encountered; cone will be drawn instead.");
	    int primFlags = Primitive.GENERATE_NORMALS;
	    if((topradius <= 0.0) && (botradius <= 0.0))
		primFlags |= Primitive.GENERATE_NORMALS_INWARD;
	    // Only topradius sizes the cone; botradius is read but not used for the shape.
	    tempCone = new Cone(topradius,  // radius
				   height,     // height
				   primFlags,
				   currentApp);            // current appearance
	    
	    tg.addChild(tempCone);
	    sceneRoot.addChild(tg);
	}
    }

    private void addPolygon(boolean aPatch) 
    {
	polygonCount++;
	
	tokenizer.nextToken();
	int numVerts = (int) tokenizer.nval;
	if(debug) System.out.println("Polygon #" + polygonCount + ", number of vertices: " + numVerts);
	if(debug && aPatch) System.out.println("Polygon patch.");
	// A negative count returns without consuming any vertex tokens. polygonCount has already been
	// incremented.
	if(numVerts < 0) {
	    System.out.println("Invalid vertex count " + numVerts +
			       " at line #" + tokenizer.lineno() + ".");
	    return;
	}
	ArrayList coordList = new ArrayList();
	ArrayList normalList = new ArrayList(); // possible that these won't be used
	double x, y, z, nx, ny, nz;
	for(int i=0; i<numVerts; i++) {
	    tokenizer.nextToken();
	    if(tokenizer.ttype == -103) { // end of file before all vertices were read
		System.out.println("Unexpected end of file in polygon, " +
				   "line #" + tokenizer.lineno() + ".");
		return;
	    }
	    x = tokenizer.nval;
	    tokenizer.nextToken();
	    y = tokenizer.nval;
	    tokenizer.nextToken();
	    z = tokenizer.nval;
	    coordList.add(new Point3d(x, y, z));
	    if(aPatch) {
		tokenizer.nextToken();
		nx = tokenizer.nval;
		tokenizer.nextToken();
		ny = tokenizer.nval;
		tokenizer.nextToken();
		nz = tokenizer.nval;
		normalList.add(new Vector3f((float)nx, (float)ny, (float)nz));
	    }
	}
	Point3d[] coordinates = (Point3d[]) coordList.toArray(new Point3d[coordList.size()]);
	Vector3f[] normals = (Vector3f[]) normalList.toArray(new Vector3f[normalList.size()]);
	int[] coordsDataIndices = new int[numVerts];
	int[] stripLengths = new int[1]; // polygon is only one strip, so one length
	stripLengths[0] = numVerts;      // the vertices are all part of that strip
	
	// Set up coordinate indices for GeometryInfo  - this is a
	// little silly since doing the for loop
	// above and the one here is pretty much the same
	// except for the values, but the loop is much
	// clearer this way
	for(int i=0; i<numVerts; i++)
	    coordsDataIndices[i] = i;

	GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
	gi.setCoordinates(coordinates);
	gi.setCoordinateIndices(coordsDataIndices);
	gi.setStripCounts(stripLengths);  // polygon is only one "strip"
	
	// a patch brings its own vertex normals and only needs
	// triangulating; a plain polygon is triangulated and then
	// gets generated normals
	if(aPatch) {
	    gi.setNormals(normals);
	    // Normals come one per vertex in vertex order, so the coordinate indices serve as normal
	    // indices too.
	    gi.setNormalIndices(coordsDataIndices);
	    Triangulator tri = new Triangulator();
	    tri.triangulate(gi);
	} else {
	    // Triangulating first means the normals are generated on the resulting triangles.
	    Triangulator tri = new Triangulator();
	    tri.triangulate(gi);
	    NormalGenerator ng = new NormalGenerator();
	    ng.generateNormals(gi);
	}
	
	// Add this shape to the model
	Shape3D triShape = new Shape3D(gi.getGeometryArray(), currentApp);
	sceneRoot.addChild(triShape);   // Add it to the model
    }

    private void addSphere() 
    {
	if(debug) System.out.println("Adding a sphere.");
	tokenizer.nextToken();
	float x = (float) tokenizer.nval;
	tokenizer.nextToken();
	float y = (float) tokenizer.nval;
	tokenizer.nextToken();
	float z = (float) tokenizer.nval;
	tokenizer.nextToken();
	float radius = (float) tokenizer.nval;
	
	Transform3D sphereLocation = new Transform3D();
	Vector3f sph = new Vector3f(x, y, z);
	sphereLocation.setTranslation(sph);
	
	Sphere tempSph;
	TransformGroup tg = new TransformGroup(sphereLocation);
	int primFlags = Primitive.GENERATE_NORMALS;
	tempSph = new Sphere(radius, primFlags, currentApp);
	tg.addChild(tempSph);
	sceneRoot.addChild(tg);
    }

    private void parseFile() 
    {
	boolean error = false;
	int count = 0;
	if(debug) System.out.println("Reading file...");
	tokenizer.nextToken();
	// -103: end of file, -101: word token
	while (tokenizer.ttype != -103 
	       && error == false) {
	    if (tokenizer.ttype != -101) {
		error = true;
		System.out.println("Token v, p, pp, f, b, l, c, or s expected, " +
			   "line #" + tokenizer.lineno() + ".");
	    }
	    else {   //not end of file, not error
		// Dispatch is on the first letter only, so "pp" reaches the 'p' case and any word starting
		// with a listed letter is taken as that command.
		char word = tokenizer.sval.charAt(0);
		count = 0;
		switch(word) {
		case 'v': // set view
		    setView();
		    break;
		    
		case 'p':  // polygons
		    if(tokenizer.sval.compareTo("pp") == 0) // polygon patches
			addPolygon(true);
		    else
			addPolygon(false);
		    break;
		    
		case 's':  // spheres
		    addSphere();
		    break;
		    
		case 'l':  //light source
		    setLightSource();
		    break;
		    
		case 'f': // set fill color
		    setAppearance();
		    break;
		    
		case 'b':   // set background color
		    setBackground();
		    break;
		    
		case 'c':  // cylinders or cones
		    addCylinder();
		    break;
		    
		default:
		    System.out.println("Unrecognized token" + " \"" + word + '\"' +
			       " encountered at line #" + tokenizer.lineno() + ".");
		    error = true;
		    break;
		}
		
	    }
	    // Each handler must leave its last consumed token current. Handlers that look ahead push
	    // the token back so it is reread here.
	    tokenizer.nextToken();
	}
	if(debug) System.out.println("Done.");
    }

    private void setAppearance() 
    {
	tokenizer.nextToken();
	float r = (float) tokenizer.nval;
	tokenizer.nextToken();
	float g = (float) tokenizer.nval;
	tokenizer.nextToken();
	float b = (float) tokenizer.nval;
	tokenizer.nextToken();
	float kd = (float) tokenizer.nval;
	tokenizer.nextToken();
	float ks = (float) tokenizer.nval;
	tokenizer.nextToken();
	float shine = (float) tokenizer.nval;
	tokenizer.nextToken();
	float transmittance = (float) tokenizer.nval;
	tokenizer.nextToken();
	float refractivity = (float) tokenizer.nval;
	
	if((((int)kd!=0)||((int)ks!=0)||((int)shine!=0)||((int)transmittance!=0)||((int)refractivity!=0)) && debug)
	    System.out.println("Complex attributes encountered (at line #" + tokenizer.lineno() + ")");
	
	Material mat = new Material();
	
	if((kd!=0)||(ks!=0)) { // either is non-zero
	    if(debug) System.out.println("Specular and diffuse components non-zero in file.");
	    mat.setDiffuseColor(kd*r, kd*g, kd*b);
	    mat.setSpecularColor(ks*r, ks*g, ks*b);
	    // Java3D shininess runs from 1 to 128, so shine 0.5 gives 64.
	    mat.setShininess(shine*128);
	    // Transmittance is mapped onto the emissive color.
	    mat.setEmissiveColor(transmittance*r, transmittance*g, transmittance*b);
	} else {
	    // Scale the color down so that it isn't totally washed out.
	    mat.setDiffuseColor(.3f*r, .3f*g, .3f*b);
	    mat.setAmbientColor(.7f*r, .7f*g, .7f*b);
	}
	
	// A fresh Appearance is used, so shapes built earlier keep the previous one. Every shape built
	// until the next 'f' shares this one.
	currentApp = new Appearance();
	currentApp.setMaterial(mat);
    }
    
    private void setBackground() 
    {
	tokenizer.nextToken();
	float r = (float) tokenizer.nval;
	tokenizer.nextToken();
	float g = (float) tokenizer.nval;
	tokenizer.nextToken();
	float b = (float) tokenizer.nval;
	
	Background bg = new Background(r, g, b);
	bg.setApplicationBounds(everywhere);
	sceneRoot.addChild(bg);
    }

    private void setLightSource() 
    {
	tokenizer.nextToken();
	float px = (float) tokenizer.nval;
	tokenizer.nextToken();
	float py = (float) tokenizer.nval;
	tokenizer.nextToken();
	float pz = (float) tokenizer.nval;
	
	PointLight newLight = new PointLight();
	newLight.setPosition(px, py, pz);
	newLight.setInfluencingBounds(everywhere);
	tokenizer.nextToken(); // see if there's a color
	// The color is optional. A non-number is pushed back so that parseFile reads it as the next
	// command.
	if(tokenizer.ttype != -102) { // -102: number token
	    tokenizer.pushBack();
	}
	else {
	    float r = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    float g = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    float b = (float) tokenizer.nval;
	    Color3f c = new Color3f(r, g, b);
	    newLight.setColor(c);
	}
	sceneRoot.addChild(newLight);
    }

    private void setView() 
    {
	// We'll read the info in in lousy NFF file order
	// since we're ignoring it anyway.
	
	float px, py, pz, tx, ty, tz, ux, uy, uz, hither, wide, high, angle;
	
	// Eye point
	tokenizer.nextToken();
	// Each keyword is optional but must appear in this order. The values are read and then
	// discarded.
	if(tokenizer.sval.compareTo("from") == 0) {
	    tokenizer.nextToken();
	    px = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    py = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    pz = (float) tokenizer.nval;
	    tokenizer.nextToken();
	}
	// Target Point
	if(tokenizer.sval.compareTo("at") == 0) {
	    tokenizer.nextToken();
	    tx = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    ty = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    tz = (float) tokenizer.nval;
	    tokenizer.nextToken();
	}
	// Eye's cocked head vector (the up vector)
	if(tokenizer.sval.compareTo("up") == 0) {
	    tokenizer.nextToken();
	    ux = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    uy = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    uz = (float) tokenizer.nval;
	    tokenizer.nextToken();
	}
	// Viewing angle
	if(tokenizer.sval.compareTo("angle") == 0) {
	    tokenizer.nextToken();
	    angle = (float) tokenizer.nval;
	    tokenizer.nextToken();
	}
	// Hither, for clipping purposes
	if(tokenizer.sval.compareTo("hither") == 0) {
	    tokenizer.nextToken();
	    hither = (float) tokenizer.nval;
	    tokenizer.nextToken();
	}
	// Resolution of the view (rendered pixels)
	if(tokenizer.sval.compareTo("resolution") == 0) {
	    tokenizer.nextToken();
	    wide = (float) tokenizer.nval;
	    tokenizer.nextToken();
	    high = (float) tokenizer.nval;
	    tokenizer.nextToken();
	}
	// The loop above always reads one token past the view data, so it is returned to the tokenizer
	// here.
	tokenizer.pushBack();
    }
    
}
