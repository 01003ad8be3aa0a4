// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress;

/**
 * Base of a controller that can cancel the running step; pausing is left to the subclass.
 */
public abstract class ProgressPanelBase implements ProgressController {

	protected ProgressPanelBase() {
	}

	/** @return whether the running step can be cancelled */
	public abstract boolean canCancel();

	/** Cancels the running step. */
	public abstract void cancelStep();

	public boolean isCancellable() {
		return canCancel();
	}

	public void cancel() {
		cancelStep();
	}

	public void pause() {
	}

	public void resume() {
	}
}
