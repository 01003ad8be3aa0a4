/*
 * Default operation factory. Each method calls the matching operation's constructor, passes the
 * name and the service through unchanged, and returns a new instance on every call.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.operations.PCopySnapshotFileOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PPackSnapshotOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PSaveLogOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PSavePropertiesOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PWriteDescOperation;

public class SnapshotOperationFactoryImpl implements SnapshotOperationFactory {

	@Override
	public PSaveLogOperation createSaveLogOperation(String name, PSnapshotServiceImpl snapshotService) {
		// Nothing is cached. Two calls with equal arguments yield two distinct operation objects,
		// so state held by one run is never shared with another.
		return new PSaveLogOperation(name, snapshotService);
	}

	@Override
	public PSavePropertiesOperation createSavePropertiesOperation(String name, PSnapshotServiceImpl snapshotService) {
		return new PSavePropertiesOperation(name, snapshotService);
	}

	@Override
	public PWriteDescOperation createWriteDescOperation(String name, PSnapshotServiceImpl snapshotService) {
		return new PWriteDescOperation(name, snapshotService);
	}

	@Override
	public PPackSnapshotOperation createPackSnapshotOperation(String name, PSnapshotServiceImpl snapshotService) {
		return new PPackSnapshotOperation(name, snapshotService);
	}

	@Override
	public PCopySnapshotFileOperation createCopySnapshotFileOperation(String name,
			PSnapshotServiceImpl snapshotService) {
		// Nothing here checks the name or service for null; the operation constructor alone
		// decides how such values are handled.
		return new PCopySnapshotFileOperation(name, snapshotService);
	}
}
