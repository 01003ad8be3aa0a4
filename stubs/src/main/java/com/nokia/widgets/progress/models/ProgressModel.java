// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress.models;

import javax.swing.event.ChangeListener;

/**
 * Progress of an operation; tells its listeners when it changes.
 */
public interface ProgressModel extends MetadataFilter {

	void addChangeListener(ChangeListener listener);

	void removeChangeListener(ChangeListener listener);
}
