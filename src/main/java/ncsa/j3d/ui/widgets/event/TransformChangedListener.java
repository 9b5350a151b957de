package ncsa.j3d.ui.widgets.event;

/**
 * Hears when a watched transform changes.
 */
public interface TransformChangedListener
{
	public void transformChanged(TransformChangedEvent e);
}
