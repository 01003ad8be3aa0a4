// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.infotip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.icons.Icons;

/**
 * An information button: pressing it shows its floating {@link InfoTip} below it, pressing again hides it.
 * Action listeners added later run first, so they can set the tip's content.
 */
public class InfoTipButton extends ToolButton {

	private final InfoTip infoTip = new InfoTip(this, true);

	public InfoTipButton() {
		super(Icons.getInfoIcon());
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (infoTip.isShowing()) {
					infoTip.setVisible(false);
				} else {
					infoTip.show(InfoTipButton.this, 0, getHeight());
				}
			}
		});
	}

	/** @return the tip this button shows */
	public InfoTip getInfoTip() {
		return infoTip;
	}
}
