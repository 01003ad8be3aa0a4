/*
 * Saves the view's layout whenever a dividerLocation property change arrives, but only once the
 * view is initialized, so changes made while the view is being built are not saved.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// Inline class
// Property Change Handler.
class PropertyChangeHandler implements PropertyChangeListener {
    final AlarmsView2 view;
    private static final String propertyNameKey = "dividerLocation".intern();

    PropertyChangeHandler(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        if (propertychangeevent.getPropertyName().equals(propertyNameKey) && view.initialized) {
            view.saveLayout();
        }
    }


}
