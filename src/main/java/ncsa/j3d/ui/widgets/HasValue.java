package ncsa.j3d.ui.widgets;

import javax.swing.event.ChangeListener;

/**
 * A value that tells its listeners when it changes.
 */
public interface HasValue {
    public Object getValue();

    public void addChangeListener(ChangeListener listener);
}
