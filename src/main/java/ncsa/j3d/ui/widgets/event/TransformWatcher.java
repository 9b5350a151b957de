/*
 * Turns Java 3D transform-change wakeups on one TransformGroup into TransformChangedEvent calls on
 * registered listeners. Java 3D calls initialize first, which arms the wakeup; each
 * processStimulus re-arms it and then either notifies or uses up one pending skip.
 */
package ncsa.j3d.ui.widgets.event;

import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnTransformChange;

public class TransformWatcher extends Behavior
{
	TransformGroup transform;
	WakeupCriterion criterion;
	/**
	 * Count of upcoming changes to pass over silently; each skipOne adds one and each wakeup
	 * removes one, never going below zero.
	 */
	int skip = 0;
	
	/**
	 * Listeners are called in the order they were added; a listener added twice is notified twice.
	 */
	Vector transformWatchers = new Vector();
	
	public TransformWatcher(TransformGroup transformGroup)
	{
		super();
		
		this.transform = transformGroup;

		BoundingSphere bounds =new BoundingSphere();
		bounds.setRadius(1000);

		setSchedulingBounds(bounds);		

	}
	
	public void addTransformListener(TransformChangedListener listener)
	{
		transformWatchers.addElement(listener);
	}
	
	public void initialize()
	{
		this.criterion = new WakeupOnTransformChange(transform); 
		wakeupOn(criterion);
	}

	public void notifyAllTransformWatchers()
	{
		TransformChangedEvent e = new TransformChangedEvent(this, transform);
		Enumeration i = transformWatchers.elements();
		while ( i.hasMoreElements() )
		{
			((TransformChangedListener) i.nextElement()).transformChanged(e);
		}
	 
	}
	public void processStimulus(Enumeration criteria)
	{
		
		//Set up the behavior to wake up the next
		//time the watched transform changes
		wakeupOn(criterion);
		
		if (skip == 0)
			notifyAllTransformWatchers();
		skip = (skip > 0) ? (skip - 1) : 0;
	}
	
	public void removeTransformListener(TransformChangedListener listener)
	{
		transformWatchers.removeElement(listener);
	}
	
	public void skipOne()
	{
		skip++;
	}
}
