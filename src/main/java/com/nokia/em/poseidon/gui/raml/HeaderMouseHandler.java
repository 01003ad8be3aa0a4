package com.nokia.em.poseidon.gui.raml;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lays the table out again when its header is clicked.
 */
public class HeaderMouseHandler extends MouseAdapter {

	/** The panel showing the results */
	protected final ValidationTablePanel panel;

	/**
	 * @param panel the panel showing the results
	 */
	public HeaderMouseHandler(ValidationTablePanel panel) {
		this.panel = panel;
	}

	/** {@inheritDoc} */
	@Override
	public void mouseClicked(MouseEvent e) {
		panel.refreshTable();
	}
}
