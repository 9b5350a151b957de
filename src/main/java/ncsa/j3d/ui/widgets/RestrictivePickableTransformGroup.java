package ncsa.j3d.ui.widgets;

import javax.media.j3d.Transform3D;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import ncsa.j3d.PickableTransformGroup;

/**
 * Class for a PickableTransformGroup that has a bound.
 * If the value of the group's move is trying to put it
 * beyond the bounds, the bounds are used instead.
 * It is assumed that you are only moving the object around
 * but not rotating it.
 */

class RestrictivePickableTransformGroup
    extends PickableTransformGroup {

    // Bounds of the allowed translation; all default to 0.
    double xmin = 0.0;
    double xmax = 0.0;
    double ymin = 0.0;
    double ymax = 0.0;
    double zmin = 0.0;
    double zmax = 0.0;
    
    RestrictivePickableTransformGroup(Vector3f v) {
	super(v);
    }

    public void setXMax(double d) {
	this.xmax = d;
    }

    public void setXMin(double d) {
	this.xmin = d;
    }

    public void setYMax(double d) {
	this.ymax = d;
    }

    public void setYMin(double d) {
	this.ymin = d;
    }

    public void setZMax(double d) {
	this.zmax = d;
    }

    public void setZMin(double d) {
	this.zmin = d;
    }

    /**
     * Only the translation is clamped. setTranslation keeps the rotation and scale in trans3d.
     * With no setters called, every axis clamps to 0.
     */
    protected void updateTransform(Transform3D trans3d) {
	Vector3d v = new Vector3d();
	
	trans3d.get(v);
	// The maximum is tested first. With xmin = 2 and xmax = 1, a value of 1.5 becomes 1.
	if (v.x > xmax) {
	    v.x = xmax;
	} else if (v.x < xmin) {
	    v.x = xmin;
	}
	if (v.y > ymax) {
	    v.y = ymax;
	} else if (v.y < ymin) {
	    v.y = ymin;
	}
	if (v.z > zmax) {
	    v.z = zmax;
	} else if (v.z < zmin) {
	    v.z = zmin;
	}
	
	trans3d.setTranslation(v);
	super.updateTransform(trans3d);
    }
}
