// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.nokia.widgets.progress.models.DefaultProgressModel;
import com.nokia.widgets.progress.models.ProgressModel;
import com.nokia.widgets.progress.models.ProgressNode;
import com.nokia.widgets.progress.models.ProgressTreeModel;

/**
 * Shows a {@link ProgressModel}: title, bar and message of a {@link DefaultProgressModel}, or the steps of a
 * {@link ProgressTreeModel} with their states. Pause and Cancel act on the {@link ProgressController}.
 */
public class ProgressPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] STATE_TEXTS = { "", "running", "done", "failed", "cancelled" };

	private final ProgressModel model;
	private final JLabel titleLabel = new JLabel();
	private final JProgressBar bar = new JProgressBar();
	private final JLabel messageLabel = new JLabel(" ");
	private final DefaultListModel<ProgressNode> steps = new DefaultListModel<ProgressNode>();
	private final JList<ProgressNode> stepList = new JList<ProgressNode>(steps);
	private final JButton pauseButton = new JButton("Pause");
	private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
	private ProgressController controller;
	private boolean paused;
	private boolean finished;

	/**
	 * @param model the progress to show
	 */
	public ProgressPanel(ProgressModel model) {
		super(new BorderLayout(0, 6));
		this.model = model;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		JPanel top = new JPanel(new BorderLayout(0, 4));
		top.add(titleLabel, BorderLayout.NORTH);
		top.add(bar, BorderLayout.CENTER);
		top.add(messageLabel, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
		if (model instanceof DefaultProgressModel) {
			bar.setModel((DefaultProgressModel) model);
		} else {
			stepList.setCellRenderer(new StepRenderer());
			stepList.setVisibleRowCount(8);
			add(new JScrollPane(stepList), BorderLayout.CENTER);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		buttons.add(pauseButton);
		buttons.add(cancelButton);
		add(buttons, BorderLayout.SOUTH);
		pauseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				paused = !paused;
				if (paused) {
					controller.pause();
				} else {
					controller.resume();
				}
				update();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (finished) {
					SwingUtilities.getWindowAncestor(ProgressPanel.this).dispose();
				} else {
					controller.cancel();
				}
			}
		});
		model.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				refresh();
			}
		});
		update();
	}

	public ProgressModel getModel() {
		return model;
	}

	/** Sets what Pause and Cancel act on. */
	public void setController(ProgressController controller) {
		this.controller = controller;
		refresh();
	}

	/** Shows the operation as running. */
	public void start() {
		finished = false;
		paused = false;
		refresh();
	}

	/** Shows the operation as finished: Pause is off and Cancel becomes Close, which closes the window. */
	public void finish() {
		finished = true;
		refresh();
	}

	/** Shows the model's present state; may be called from any thread. */
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			update();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					update();
				}
			});
		}
	}

	private void update() {
		if (model instanceof DefaultProgressModel) {
			DefaultProgressModel m = (DefaultProgressModel) model;
			titleLabel.setText(m.getTitle());
			messageLabel.setText(m.getMessage());
			bar.setIndeterminate(m.isIndeterminate() && !finished);
			if (finished) {
				m.setValue(m.getMaximum());
			}
		} else if (model instanceof ProgressTreeModel) {
			ProgressTreeModel tree = (ProgressTreeModel) model;
			List<ProgressNode> nodes = tree.getNodes();
			List<Integer> selected = new ArrayList<Integer>();
			int done = 0;
			steps.clear();
			for (ProgressNode node : nodes) {
				if (tree.isSelected(node)) {
					selected.add(steps.size());
				}
				if (node.getState() == ProgressNode.STARTED) {
					messageLabel.setText(node.getName());
				} else if (node.getState() != ProgressNode.WAITING) {
					done++;
				}
				steps.addElement(node);
			}
			int[] indices = new int[selected.size()];
			for (int i = 0; i < indices.length; i++) {
				indices[i] = selected.get(i);
			}
			stepList.setSelectedIndices(indices);
			bar.setMaximum(nodes.size());
			bar.setValue(done);
		}
		pauseButton.setVisible(controller != null && controller.isPausable());
		pauseButton.setEnabled(!finished);
		pauseButton.setText(paused ? "Resume" : "Pause");
		cancelButton.setText(finished ? "Close" : UIManager.getString("OptionPane.cancelButtonText"));
		cancelButton.setEnabled(finished || controller != null && controller.isCancellable());
	}

	/** A step indented by its depth, with its state. */
	private static class StepRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ProgressNode node = (ProgressNode) value;
			String state = STATE_TEXTS[node.getState()];
			super.getListCellRendererComponent(list, state.isEmpty() ? node.getName() : node.getName() + " - " + state,
					index, isSelected, cellHasFocus);
			int depth = 0;
			for (ProgressNode p = node.getParent(); p != null; p = p.getParent()) {
				depth++;
			}
			setBorder(BorderFactory.createEmptyBorder(1, 2 + 16 * depth, 1, 2));
			return this;
		}
	}
}
