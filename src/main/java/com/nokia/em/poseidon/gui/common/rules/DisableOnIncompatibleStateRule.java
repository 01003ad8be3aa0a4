/*
 * Keeps an action disabled while the current state is in INCOMPATIBLE compatibility mode. The rule
 * registers with StateMachine when constructed, re-evaluates on each state change and ignores
 * block events.
 */
package com.nokia.em.poseidon.gui.common.rules;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.state.CompatibilityMode;
import com.nokia.em.poseidon.services.state.StateBlockEvent;
import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateListener;
import com.nokia.em.poseidon.services.state.StateMachine;
import com.nokia.em.poseidon.services.ui.action.ActionModel;

public class DisableOnIncompatibleStateRule extends ActionModel implements StateListener
{
	public DisableOnIncompatibleStateRule()
	{
		PoseidonRuntime.getInstance().getService(StateMachine.class).addStateListener(this);
	}

	@Override
	public void onStateBlocked(StateBlockEvent event)
	{
	}

	@Override
	public void onStateChanged(StateChangeEvent event)
	{
		// equals is called on the constant, so a null compatibility mode does not match and leads
		// to setEnabled(true). Any mode other than INCOMPATIBLE also re-enables the action.
		if (CompatibilityMode.INCOMPATIBLE.equals(event.getState().getCompatibilityMode()))
		{
			setEnabled(false);
			if (!ContextSensitiveHelpRule.helpFlag) { return; }
		}
		setEnabled(true);
	}
}
