// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress;

import java.awt.Window;

import javax.swing.JDialog;

import com.nokia.widgets.progress.models.ProgressModel;

/**
 * A progress dialog holding one {@link ProgressPanel}.
 */
public class ProgressContext extends JDialog {

	private static final long serialVersionUID = 1L;

	private final ProgressPanel progressPanel;

	/**
	 * @param owner window the dialog belongs to, or null
	 * @param title dialog title
	 * @param model what the panel shows
	 */
	public ProgressContext(Window owner, String title, ProgressModel model) {
		super(owner, title, ModalityType.MODELESS);
		progressPanel = new ProgressPanel(model);
		setContentPane(progressPanel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(owner);
	}

	/** @return the panel showing the progress */
	public ProgressPanel getProgressPanel() {
		return progressPanel;
	}
}
