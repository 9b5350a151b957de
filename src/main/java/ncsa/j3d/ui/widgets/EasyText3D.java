/*
 * Shows a string as extruded 3D text in a plain Serif font of size 1 with the default extrusion.
 */
package ncsa.j3d.ui.widgets;

import java.awt.Font;

import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;

/**
 * A string shown as 3D text.
 */
public class EasyText3D extends Shape3D {
    public EasyText3D(String s) {
	super(new Text3D(new Font3D(new Font("Serif", Font.PLAIN, 1),
				    new FontExtrusion()), s));
    }
}
