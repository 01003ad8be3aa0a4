package com.nokia.em.poseidon.gui.common.rules;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.services.snapshot.SnapshotOperation;
import com.nokia.em.poseidon.services.ui.action.ActionModel;

public class DisableOnCancelInProgressRule extends ActionModel implements SnapshotGuiListener
{
	public DisableOnCancelInProgressRule()
	{
		PoseidonRuntime.getInstance().getService(SnapshotManager.class).addGuiListener(this);
	}

	@Override
	public void operationFinished(SnapshotOperation operation)
	{
		setEnabled(true);
	}

	@Override
	public void operationStarted(SnapshotOperation operation)
	{
		setEnabled(false);
	}
}
