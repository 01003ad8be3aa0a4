package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.widgets.progress.ProgressContext;

/**
 * Progress handler that shows nothing, for snapshots taken without a dialog.
 */
public class NullProgressHandler implements ProgressHandler {
	private boolean done;

	@Override
	public void show() {
	}

	@Override
	public ProgressContext getProgressDialog() {
		return null;
	}

	@Override
	public void update() {
	}

	@Override
	public void complete() {
	}

	@Override
	public void centerDialog() {
	}

	@Override
	public void markCancelled() {
		done = true;
	}

	@Override
	public boolean isCancelled() {
		return done;
	}

	@Override
	public void close() {
	}
}
