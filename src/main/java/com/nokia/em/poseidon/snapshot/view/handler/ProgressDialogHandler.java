package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.widgets.progress.ProgressContext;
import com.nokia.widgets.progress.models.ProgressTreeModel;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Shows the steps of a snapshot save in a non-modal progress dialog over the main frame.
 */
public class ProgressDialogHandler implements ProgressHandler {
	private ProgressContext dialog;
	private volatile boolean done;

	@Override
	public void show() {
		if (dialog == null) {
			UserInterface ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
			Window owner = ui != null ? ui.getFrame() : null;
			dialog = new ProgressContext(owner, LocalizerFactory.getInstance().getLocalizer(getClass())
					.getString("snapshot.progress.title"), new ProgressTreeModel());
			dialog.setSize(420, 320);
		}
		done = false;
		dialog.getProgressPanel().start();
		dialog.setVisible(true);
	}

	@Override
	public ProgressContext getProgressDialog() {
		return dialog;
	}

	@Override
	public void update() {
		if (dialog != null) {
			dialog.getProgressPanel().refresh();
		}
	}

	@Override
	public void complete() {
		// the save has only been submitted: the dialog stays open
		update();
	}

	/**
	 * Called when the save has ended: the dialog shows the steps as they ended and offers Close.
	 */
	@Override
	public void centerDialog() {
		if (dialog != null) {
			final ProgressContext d = dialog;
			d.getProgressPanel().finish();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					d.setLocationRelativeTo(d.getOwner());
				}
			});
		}
	}

	/**
	 * Called when the save has succeeded: the dialog closes.
	 */
	@Override
	public void markCancelled() {
		done = true;
		close();
	}

	@Override
	public boolean isCancelled() {
		return done;
	}

	@Override
	public void close() {
		if (dialog != null) {
			final ProgressContext d = dialog;
			dialog = null;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					d.dispose();
				}
			});
		}
	}
}
