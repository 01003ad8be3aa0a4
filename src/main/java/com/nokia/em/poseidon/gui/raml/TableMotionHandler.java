package com.nokia.em.poseidon.gui.raml;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Shows the hand cursor over the rows of the table, which can be opened in the editor.
 */
public class TableMotionHandler extends MouseMotionAdapter {

	/** The panel showing the results */
	protected final ValidationTablePanel panel;

	/**
	 * @param panel the panel showing the results
	 */
	public TableMotionHandler(ValidationTablePanel panel) {
		this.panel = panel;
	}

	/** {@inheritDoc} */
	@Override
	public void mouseMoved(MouseEvent e) {
		boolean onRow = panel.table.rowAtPoint(e.getPoint()) >= 0;
		panel.table.setCursor(Cursor.getPredefinedCursor(onRow ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
