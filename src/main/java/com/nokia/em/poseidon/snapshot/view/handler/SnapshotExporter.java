package com.nokia.em.poseidon.snapshot.view.handler;

import java.io.File;
import java.io.IOException;

/**
 * Handles a snapshot file once it has been saved.
 */
public interface SnapshotExporter {

	/**
	 * @param snapshotFile the saved snapshot
	 * @throws IOException if the handling fails
	 */
	void export(File snapshotFile) throws IOException;
}
