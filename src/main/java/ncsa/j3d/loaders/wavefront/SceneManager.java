/*
 * Sorts faces into one FaceManager per group name, kept in this table, and turns them into a Java
 * 3D scene. addFace creates a group's manager on that group's first face. It picks the Appearance
 * by group name or takes the manager's default, depending on appearanceToGroupName, which must
 * therefore be set before that first face. getScene adds each manager's shape to a fresh
 * BranchGroup.
 */
package ncsa.j3d.loaders.wavefront;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;

public class SceneManager extends Hashtable
{
    VertexManager vm;
    VertexNormalManager vnm;
    AppearanceManager am;
    boolean appearanceToGroupName = false;

    public SceneManager(VertexManager vm, VertexNormalManager vnm, 
			AppearanceManager am)
    {
	this.vm = vm;
	this.vnm = vnm;
	this.am = am;
    }

    public void addFace(Face f, String groupname)
    {
	FaceManager fm;

	if (containsKey(groupname))
	{
	    fm = (FaceManager)get(groupname);
	}
	else
	{
	    Appearance appear;

	    if (appearanceToGroupName)
	    {
		appear = am.get(groupname);
	    }
	    else
	    {
		appear = am.get();
	    }

	    fm = new FaceManager(vm, vnm, appear);
	    put(groupname, fm);
	}

        fm.addFace(f);
    }

    public void changeColor(String groupname, String colorname)
    {
	// An unknown group name is ignored, and no manager is created.
	if (containsKey(groupname))
	{
	    FaceManager fm = (FaceManager)get(groupname);
	    Appearance appear = am.get(colorname);
	    fm.changeAppearance(appear);
	}
    }

    public Scene getScene()
    {
	SceneBase scene = new SceneBase();
	Enumeration e;
	FaceManager fm;

	BranchGroup branchGrp = new BranchGroup();
        // Hashtable enumeration order is unspecified, so child order need not match the order in
        // which groups appeared.
        for (e = elements() ; e.hasMoreElements();)
        {
	    fm = (FaceManager)e.nextElement();
	    branchGrp.addChild(fm.getShape());
	}

	if (branchGrp != null)
	{
	    scene.setSceneGroup(branchGrp);
	}
	
	return scene;
    }

    public void setAppearanceManager(AppearanceManager am)
    {
	this.am = am;
    }

    public void setAppearanceToGroupName()
    {
	appearanceToGroupName = true;
    }
}
