package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.plugin.operation.OperationException;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.util.file.CopyFileListener;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.io.File;
import java.text.MessageFormat;
import java.util.Optional;

import org.apache.log4j.Logger;

public class PCopySnapshotFileOperation implements PSnapshotCommonOperation, CopyFileListener{
	
	private String operationName;
	private PSnapshotServiceImpl snapshotService;
	private ResourceNode localizer;
	private Long totalBytes = 0L;
	private Long copiedBytes = 0L;
	private File snapshotLocation;
	
	private final static int bufferSize = 1000;
	
	private Object lock = new Object();
	private boolean finished = false;
	private Logger logger;
	private Exception failure = null;
	
	public PCopySnapshotFileOperation(String name, PSnapshotServiceImpl snapshotService) {
		this.operationName = name;
		this.snapshotService = snapshotService;
		localizer = LocalizerFactory.getInstance().getResourceNode(getClass());
		this.logger = Logger.getLogger(getClass());
	}

	@Override
	public void invoke() throws OperationException {
		boolean waitDisabled = PCopySnapshotFileOperation.waitDisabled;
		try {
			totalBytes = snapshotService.getSnapshotTempFile().length();
			
			snapshotLocation = snapshotService.getSnapshotLocation();
			
			Thread fileCopier = new Thread(new Runnable() {
				private final static String logMessage = decode("", 58, 35, 107, 89, 66);
				@Override
				public void run() {
					
					try {
						FileCopier.copy(snapshotService.getSnapshotLocation(), //to
			                    snapshotService.getSnapshotTempFile(), //from
			                    PCopySnapshotFileOperation.this,
			                    bufferSize);
					} catch (Exception e) {
						logger.error(logMessage, e);
					}
					
				}
			});
			fileCopier.start();
			
			synchronized (lock) {
				if(waitDisabled) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						// check the finished state below
					}
				}
				while(!finished) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						// keep waiting until finished
					}
				}
			}
			if(failure != null) {
				throw new Exception(failure);
			}
			
		} catch (Exception e) {
			logger.error(messages[1], e);
			deleteSnapshotFile();
			throw new OperationException(messages[0], e);
		}
		
		
	}

	public void setName(String name) {
		this.operationName = name;
	}
	
	
	@Override
	public String getName() {
		return operationName + " " + formatProgress();
	}
	
	private String formatProgress() {
		Object[] data = {copiedBytes / 1024, totalBytes / 1024};
		//textual representation
		String resource = localizer.getString(messages[2]);
		return MessageFormat.format(resource, data);
	}

	@Override
	public void copyFileCompleted(long currentFileSize) {
		if(finished) return;
		
		copiedBytes = currentFileSize;
		snapshotService.updateStepDescription(this);
		synchronized (lock) {
			finished = true;
			lock.notify();
		}	
	}
	
	@Override
	public void copyFileFailed(long bytesCopied, Exception e) {
		copiedBytes = bytesCopied;
		snapshotService.updateStepDescription(this);
		failure = e;
		synchronized (lock) {
			finished = true;
			lock.notify();
		}
		
	}

	@Override
	public void copyFileUpdated(long currentFileSize) {
		synchronized (lock) {
			if(finished) return;
		}
		copiedBytes = currentFileSize;
		snapshotService.updateStepDescription(this);
	}

	@Override
	public boolean isAbortCopyFile() {
		synchronized (lock) {
			return finished;
		}
		
	}

	public void cancel() {
		synchronized (lock) {
			finished = true;
			lock.notify();
			
			deleteSnapshotFile();
		}
		
	}
	
	private void deleteSnapshotFile() {
		try {			
			Optional.ofNullable(snapshotLocation).ifPresent(FileCopier::delete);
		}catch (RuntimeException e) {
			logger.error(messages[3], e);
		}
	}
	
	// reverses the XOR masking of an obfuscated string literal
	private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0: mask = mask0; break;
				case 1: mask = mask1; break;
				case 2: mask = mask2; break;
				case 3: mask = mask3; break;
				default: mask = mask4; break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}
	
	public static boolean waitDisabled;
	private final static String[] messages;
	static {
		messages = new String[]{
				decode("", 24, 54, 33, 117, 123), //0
				decode("", 24, 54, 33, 117, 123), //1
				decode("hDN\u0012\u0009}ER", 24, 54, 33, 117, 123), //2
				decode("", 24, 54, 33, 117, 123) //3
		};
	}
	
}
