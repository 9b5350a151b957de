/*
 * Carries the TransformGroup whose transform changed, together with the event source, to a
 * TransformChangedListener.
 */
package ncsa.j3d.ui.widgets.event;

import java.util.EventObject;

import javax.media.j3d.TransformGroup;

/**
 * Tells which transform changed.
 */
public class TransformChangedEvent extends EventObject
{
	/**
	 * Kept as passed in; getTransformGroup returns this same reference.
	 */
	TransformGroup transformGroup;

	public TransformChangedEvent(Object source, TransformGroup transformGroup)
	{
		super(source);
		this.transformGroup = transformGroup;
	}

	public TransformGroup getTransformGroup()
	{
		return transformGroup;
	}
}
