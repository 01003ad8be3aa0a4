// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress;

/**
 * What a progress panel's Pause and Cancel buttons act on.
 */
public interface ProgressController {

	boolean isPausable();

	boolean isCancellable();

	void pause();

	void resume();

	void cancel();
}
