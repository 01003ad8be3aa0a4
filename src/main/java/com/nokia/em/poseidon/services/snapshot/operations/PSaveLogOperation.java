package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.plugin.operation.OperationException;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

/**
 * Copies the log files of the log4j file appenders into the snapshot.
 */
public class PSaveLogOperation extends PSnapshotFileOperation {
	private volatile boolean cancelled;

	public PSaveLogOperation(String name, PSnapshotServiceImpl snapshotService) {
		super(name, snapshotService);
	}

	@Override
	public void invoke() throws OperationException {
		Enumeration<?> appenders = Logger.getRootLogger().getAllAppenders();
		while (appenders.hasMoreElements() && !cancelled) {
			Appender appender = (Appender) appenders.nextElement();
			if (appender instanceof FileAppender && ((FileAppender) appender).getFile() != null) {
				File log = new File(((FileAppender) appender).getFile());
				if (log.isFile()) {
					try {
						// at the top level: sub-folders of a snapshot are its modules
						FileCopier.copy(new File(snapshotService.getSnapshotTempDir(), log.getName()), log);
					} catch (IOException e) {
						throw new OperationException("Cannot copy the log file " + log, e);
					}
				}
			}
		}
	}

	@Override
	public void cancel() {
		cancelled = true;
	}
}
