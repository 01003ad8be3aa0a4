/*
 * Notification hooks for a reset and for a changed property query.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.raml.Property;

public interface EditCallback {
    void onReset();
	void onQueryChanged(Property property);
}
