package ncsa.j3d.ui.widgets;

import ncsa.j3d.ui.widgets.event.SFocusEvent;

/**
 * A widget that can take focus and be selected.
 */
public interface HasStates {
    public void focusGained(SFocusEvent event);

    public void focusLost(SFocusEvent event);

    public void selected();
}
