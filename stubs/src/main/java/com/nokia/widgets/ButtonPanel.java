// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A row of buttons: a leading group at the left, a centre group and a trailing group at the right. Buttons
 * added later go to the right end.
 */
public class ButtonPanel extends JPanel {

	private static final int GAP = 6;

	public ButtonPanel() {
		this(null, null, null);
	}

	/** A panel of buttons at the right. */
	public ButtonPanel(AbstractButton[] buttons) {
		this(null, null, buttons);
	}

	/** Any group may be null. */
	public ButtonPanel(AbstractButton[] leading, AbstractButton[] centre, AbstractButton[] trailing) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(Borders.createButtonPanelBorder());
		addGroup(leading);
		super.addImpl(Box.createHorizontalGlue(), null, -1);
		addGroup(centre);
		super.addImpl(Box.createHorizontalGlue(), null, -1);
		addGroup(trailing);
	}

	private void addGroup(AbstractButton[] buttons) {
		if (buttons != null) {
			for (AbstractButton button : buttons) {
				add(button);
			}
		}
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (getComponentCount() > 0 && !(getComponent(getComponentCount() - 1) instanceof Box.Filler)) {
			super.addImpl(Box.createHorizontalStrut(GAP), null, -1);
		}
		super.addImpl(comp, constraints, -1);
	}
}
