package com.nokia.em.poseidon.gui.common;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Specific subclass used to intercept focus related methods.
 */
class FocusableOptionPane extends JOptionPane
{
	private final boolean hasDefaultButton;
	
	/*
	 * Specific subclass used to intercept focus related methods.
	 *
	 * @param message the message that you want to be showed.
	 * @param messageType the type of message dialog to show.
	 * @param optionType the option type to offer to user.
	 * @param icon the icon to show in dialog.
	 * @param hasDefaultButton whether one of the options is the default one.
	 */
	FocusableOptionPane(final Object message, final int messageType,
		final int optionType, final Icon icon, final boolean hasDefaultButton)
	{
		super(message, messageType, optionType, icon);
		this.hasDefaultButton = hasDefaultButton;
	}
	
	/*
	 * @see javax.swing.JOptionPane#selectInitialValue()
	 */
	@Override
	public void selectInitialValue()
	{
		if (hasDefaultButton)
		{
			super.selectInitialValue();
		}
		else
		{
			// without a default option the pane itself takes the focus
			requestFocus();
		}
	}
}
