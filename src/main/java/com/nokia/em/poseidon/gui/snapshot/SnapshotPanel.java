package com.nokia.em.poseidon.gui.snapshot;

import com.nokia.widgets.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The steps of a snapshot save in a scroll pane, with a Cancel button.
 */
@SuppressWarnings("serial")
public class SnapshotPanel extends JPanel {
	StepProgressController stepController;

	/**
	 * @param stepController the controller of the steps
	 * @param progressPanel the panel showing the steps
	 * @param cancelText the text of the Cancel button
	 */
	public SnapshotPanel(StepProgressController stepController, ProgressPanel progressPanel, String cancelText) {
		super(new BorderLayout());
		this.stepController = stepController;
		JScrollPane scrollPane = new JScrollPane(progressPanel);
		add(scrollPane, BorderLayout.CENTER);
		JButton cancel = new JButton(cancelText);
		cancel.addActionListener(new CancelActionListener(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
		SwingUtilities.invokeLater(new ScrollToTopTask(this, scrollPane));
	}
}
