// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;

/**
 * A tool button that opens a popup menu under itself when pressed. Subclasses may replace the menu in
 * {@link #createPopupMenu()} and listen to it through {@link #installPopupMenu()}.
 */
public abstract class DropDownButton extends ToolButton implements PopupMenuListener {

	protected JPopupMenu popupMenu;

	public DropDownButton(String text) {
		super(text);
		createPopupMenu();
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popupMenu.show(DropDownButton.this, 0, getHeight());
			}
		});
	}

	/** Creates the popup menu. */
	protected void createPopupMenu() {
		popupMenu = new JPopupMenu();
	}

	/** Makes this button the popup menu's listener. */
	protected void installPopupMenu() {
		popupMenu.addPopupMenuListener(this);
	}
}
