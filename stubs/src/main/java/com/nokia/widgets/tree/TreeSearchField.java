// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.tree;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A search field for a tree: typing searches (see {@link TreeSearcher}), Enter or the right arrow goes to the
 * next hit, the left arrow to the previous one.
 */
public class TreeSearchField extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The searcher; made by {@link #createSearchTree()}. */
	protected TreeSearcher searchTree;

	private final JTree tree;
	private final JTextField textField = new JTextField(15);
	private final JButton previousButton = new BasicArrowButton(SwingConstants.WEST);
	private final JButton nextButton = new BasicArrowButton(SwingConstants.EAST);

	public TreeSearchField(JTree tree) {
		super(new BorderLayout(2, 0));
		this.tree = tree;
		JPanel arrows = new JPanel(new GridLayout(1, 2, 1, 0));
		arrows.add(previousButton);
		arrows.add(nextButton);
		add(textField, BorderLayout.CENTER);
		add(arrows, BorderLayout.EAST);
		previousButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchTree.next(-1);
			}
		});
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchTree.next(1);
			}
		});
		createSearchTree();
	}

	/** Makes the searcher of the tree and hands it this field. */
	public void createSearchTree() {
		searchTree = new TreeSearcher(tree);
		searchTree.setSearchField(this);
	}

	public JTree getTree() {
		return tree;
	}

	public JTextField getTextField() {
		return textField;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		previousButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
	}
}
