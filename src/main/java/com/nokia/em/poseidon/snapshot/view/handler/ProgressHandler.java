package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.widgets.progress.ProgressContext;

/**
 * Shows the progress of a snapshot save.
 */
public interface ProgressHandler {

	void show();

	/**
	 * @return the progress dialog, or null if there is none
	 */
	ProgressContext getProgressDialog();

	void update();

	/**
	 * Called once the save has been submitted; the save goes on.
	 */
	void complete();

	void centerDialog();

	/**
	 * Marks the save as done: the dialog may be closed.
	 */
	void markCancelled();

	boolean isCancelled();

	void close();
}
