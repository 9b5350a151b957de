package ncsa.j3d.ui.widgets.event;

import java.util.EventObject;

/**
 * Tells a widget that it gained or lost focus.
 */
public class SFocusEvent extends EventObject
{
	public SFocusEvent(Object source)
	{
		super(source);
	}
}
