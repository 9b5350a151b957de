package ncsa.j3d.loaders.wavefront;

import java.awt.Color;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;

/**
 * Appearances by colour name (java.awt.Color's names: red, blue, ...),
 * one for each name.
 */
public class AppearanceManager extends Hashtable
{
    Appearance defaultAppearance = make(Color.lightGray);

    /**
     * Returns the default appearance.
     */
    public Appearance get()
    {
	return defaultAppearance;
    }

    /**
     * Returns the appearance of the colour the name names, the default for
     * other names.
     */
    public Appearance get(String name)
    {
	Appearance a = (Appearance) super.get(name);
	if (a == null)
	{
	    try
	    {
		a = make((Color) Color.class.getField(name).get(null));
	    }
	    catch (Exception e)
	    {
		a = defaultAppearance;
	    }
	    put(name, a);
	}
	return a;
    }

    Appearance make(Color color)
    {
	Appearance a = new Appearance();
	Material m = new Material();
	m.setDiffuseColor(new Color3f(color));
	a.setMaterial(m);
	return a;
    }
}
