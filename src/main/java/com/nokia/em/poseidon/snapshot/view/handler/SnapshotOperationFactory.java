/*
 * Contract for creating the five snapshot operations, one method per operation type. Each method
 * takes an operation name and the snapshot service implementation that the operation works
 * against. Code that needs these operations therefore depends only on this interface, and the
 * implementation that builds them can be replaced.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.operations.PCopySnapshotFileOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PPackSnapshotOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PSaveLogOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PSavePropertiesOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PWriteDescOperation;

public interface SnapshotOperationFactory {

	PSaveLogOperation createSaveLogOperation(String name, PSnapshotServiceImpl snapshotService);

	PSavePropertiesOperation createSavePropertiesOperation(String name, PSnapshotServiceImpl snapshotService);

	PWriteDescOperation createWriteDescOperation(String name, PSnapshotServiceImpl snapshotService);

	PPackSnapshotOperation createPackSnapshotOperation(String name, PSnapshotServiceImpl snapshotService);

	PCopySnapshotFileOperation createCopySnapshotFileOperation(String name,
			PSnapshotServiceImpl snapshotService);

}
