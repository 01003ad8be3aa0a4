package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.plugin.operation.OperationException;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.util.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the settings in use into the snapshot, where SnapshotLoader reads them back.
 */
public class PSavePropertiesOperation extends PSnapshotFileOperation {
	/** Name of the settings file in a snapshot. */
	public static final String SETTINGS_FILE = "settings.properties";

	public PSavePropertiesOperation(String name, PSnapshotServiceImpl snapshotService) {
		super(name, snapshotService);
	}

	@Override
	public void invoke() throws OperationException {
		File file = new File(snapshotService.getSnapshotTempDir(), SETTINGS_FILE);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				PreferenceStore.getInstance().store(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new OperationException("Cannot write the settings " + file, e);
		}
	}
}
