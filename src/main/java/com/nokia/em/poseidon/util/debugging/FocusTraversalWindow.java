package com.nokia.em.poseidon.util.debugging;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Debug window that lists the focus traversal order of a frame, as its focus traversal policy
 * gives it, and selects the entry of the component that has the keyboard focus.
 */
public class FocusTraversalWindow extends JDialog implements PropertyChangeListener {

	private static final String FOCUS_OWNER = "focusOwner";

	/** Upper bound of the listed cycle, in case a policy never returns to the first component. */
	private static final int MAX_COMPONENTS = 1000;

	private final JFrame owner;

	private final DefaultListModel<String> listModel = new DefaultListModel<String>();

	private final JList<String> list = new JList<String>(listModel);

	private final List<Component> order = new ArrayList<Component>();

	public FocusTraversalWindow(JFrame owner) {
		super(owner, "Focus Traversal - " + owner.getTitle(), false);
		this.owner = owner;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		JButton refreshButton = new JButton("Refresh");
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(refreshButton);
		buttons.add(closeButton);

		add(new JLabel("Focus traversal order"), BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);

		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(FOCUS_OWNER, this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(FOCUS_OWNER,
						FocusTraversalWindow.this);
			}
		});

		refresh();
		setSize(400, 500);
		setLocationRelativeTo(owner);
	}

	/**
	 * Reads the focus cycle of the frame anew.
	 */
	public void refresh() {
		order.clear();
		listModel.clear();
		FocusTraversalPolicy policy = owner.getFocusTraversalPolicy();
		if (policy != null) {
			Component first = policy.getFirstComponent(owner);
			Component c = first;
			while (c != null && order.size() < MAX_COMPONENTS && !order.contains(c)) {
				order.add(c);
				listModel.addElement(describe(order.size(), c));
				c = policy.getComponentAfter(owner, c);
			}
		}
		select(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getNewValue() instanceof Component) {
			select((Component) evt.getNewValue());
		}
	}

	private void select(Component focusOwner) {
		int index = order.indexOf(focusOwner);
		if (index >= 0) {
			list.setSelectedIndex(index);
			list.ensureIndexIsVisible(index);
		}
	}

	private static String describe(int position, Component c) {
		StringBuilder sb = new StringBuilder();
		sb.append(position).append(". ").append(c.getClass().getSimpleName());
		if (c.getName() != null) {
			sb.append(" '").append(c.getName()).append('\'');
		}
		if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null) {
			sb.append(" \"").append(((AbstractButton) c).getText()).append('"');
		}
		return sb.toString();
	}
}
