/*
 * Disables an action while a snapshot operation runs, by listening to SnapshotManager from
 * construction onward. operationStarted disables it and operationFinished enables it with no
 * counting, so if two operations overlap, the first one to finish re-enables the action.
 */
package com.nokia.em.poseidon.gui.common.rules;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult;
import com.nokia.em.poseidon.services.ui.action.ActionModel;

public class DisableOnCancelInProgressRule extends ActionModel implements SnapshotGuiListener
{
	public DisableOnCancelInProgressRule()
	{
		PoseidonRuntime.getInstance().getService(SnapshotManager.class).addGuiListener(this);
	}

	@Override
	public void operationFinished(SnapshotResult operation)
	{
		setEnabled(true);
	}

	@Override
	public void operationStarted(SnapshotResult operation)
	{
		setEnabled(false);
	}
}
