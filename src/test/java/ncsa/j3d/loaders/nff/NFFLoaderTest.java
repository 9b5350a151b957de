package ncsa.j3d.loaders.nff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.geometry.Sphere;

import java.io.StringReader;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;

import org.junit.Test;

public class NFFLoaderTest {

    @Test
    public void sphereAndPolygonLoad() {
        BranchGroup bg = new NFFLoader().LoadNFF(new StringReader(
            "s 1 2 3 0.5\np 3\n0 0 0\n1 0 0\n0 1 0\n"));
        // the empty TransformGroup, the sphere's TransformGroup, the polygon
        assertEquals(3, bg.numChildren());
        TransformGroup tg = (TransformGroup) bg.getChild(1);
        assertTrue(tg.getChild(0) instanceof Sphere);
        assertTrue(bg.getChild(2) instanceof Shape3D);
    }
}
