package com.nokia.em.poseidon.demos.components.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.gui.common.NotificationDialogs;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Base of the sample actions of the Components demo. The name, mnemonic and
 * tooltip of an action come from the demo's bundle, under the keys
 * <code>&lt;name&gt;.name</code>, <code>.mnemonic</code> and
 * <code>.tooltip</code>; choosing the action tells which one was chosen.
 */
public abstract class DemoActionBase extends DelegatingAction {
	protected ResourceNode messages;

	/**
	 * Creates a demo action.
	 * 
	 * @param name
	 *            the name of the action (its class's simple name), the prefix
	 *            of its keys in the bundle
	 */
	protected DemoActionBase(String name) {
		super(name);
		messages = LocalizerFactory.getInstance().getLocalizer(getClass());
		putValue(NAME, messages.getString(name + ".name"));
		putValue(SHORT_DESCRIPTION, messages.getString(name + ".tooltip"));
		int mnemonic = messages.getMnemonic(name + ".mnemonic");
		if (mnemonic > 0) {
			putValue(MNEMONIC_KEY, mnemonic);
		}
	}

	/**
	 * Tells in a message box which action was chosen.
	 */
	@Override
	public void onAction(ActionEvent event) {
		String name = (String) getValue(NAME);
		NotificationDialogs.showInformation(
				PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame(),
				MessageFormat.format(messages.getString("DemoActionBase.summary"), name),
				messages.getString("DemoActionBase.title"), getValue(SHORT_DESCRIPTION), null);
	}
}
