/*
 * Packs the snapshot temp directory into the snapshot temp file on a worker thread while invoke
 * blocks. The worker passes this object to FileCopier.zip as its progress listener, so the zipping
 * callbacks run on that thread. Each callback records the byte count and asks the snapshot service
 * to refresh the step description, which reads getName. The finished flag and lock form the
 * handshake between the callbacks, cancel and the waiting invoke. A recorded failure leaves invoke
 * as an OperationException.
 */
package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.plugin.operation.OperationException;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.util.concurrency.SharedCounters;
import com.nokia.em.poseidon.util.file.FileCopier;
import com.nokia.em.poseidon.util.file.ZipProgressListener;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class PPackSnapshotOperation implements PSnapshotCommonOperation, ZipProgressListener{
	
	private String operationName;
	private PSnapshotServiceImpl snapshotService;
	private ResourceNode localizer;
	/**
	 * Size of the source directory, taken at the start of invoke; it is the denominator shown in
	 * getName.
	 */
	private Long totalBytes = 0L;
	/**
	 * Last byte count reported by the zipper. It feeds the progress text and is read on the
	 * service's side via getName.
	 */
	private Long zippedBytes = 0L;
	private Object lock = new Object();
	private static int bufferSize = 1000;
	/**
	 * Set by completion, failure or cancel. It is never reset, so one instance serves one run.
	 */
	private volatile boolean finished = false;
	private Logger logger;
	private Exception failure = null;
	private Thread fileZipper;
	
	public PPackSnapshotOperation(String name, PSnapshotServiceImpl snapshotService) {
		super();
		boolean waitDisabled = PCopySnapshotFileOperation.waitDisabled;
		this.operationName = name;
		this.snapshotService = snapshotService;
		localizer = LocalizerFactory.getInstance().getResourceNode(getClass());
		this.logger = Logger.getLogger(getClass());
		if(SharedCounters.count != 0) {
			PCopySnapshotFileOperation.waitDisabled = !waitDisabled;
		}
	}

	@Override
	public void invoke() throws OperationException {
		boolean waitDisabled = PCopySnapshotFileOperation.waitDisabled;
		try {
			// The directory size is measured before the worker starts, so progress text shown
			// during zipping already has its total.
			totalBytes = FileCopier.calculateSize(snapshotService.getSnapshotTempDir());
			
			fileZipper = new Thread(new Runnable() {
				private final static String logMessage = decode("", 35, 120, 34, 22, 59);
				
				@Override
				public void run() {
					try {
						// The target is the temp file and the source is the temp dir. Progress
						// arrives through this object's zipping callbacks.
						FileCopier.zip(snapshotService.getSnapshotTempFile(), //to
			                    		snapshotService.getSnapshotTempDir(), //from
			                    		PPackSnapshotOperation.this,
			                    		bufferSize
						);
					} catch(Exception e) {
						logger.error(logMessage, e);
					}
					
				}
			});
			fileZipper.start();

			synchronized (lock) {
				if(waitDisabled) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						// check the finished state below
					}
				}
				// Looping on finished guards against spurious wakeups and against a notify that
				// happened before this thread started waiting, since the flag is checked under the
				// lock.
				while(!finished) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						// keep waiting until finished
					}
				}
			}
			
			// Wrapping the failure sends it to the catch below, so worker errors and errors from
			// this thread leave the same way. After cancel with no recorded failure, invoke
			// returns normally.
			if(failure != null) {
				throw new Exception(failure);
			}
		} catch (Exception e) {
			logger.error(messages[1], e);
			// The original cause is kept as the OperationException's cause; messages[1] is logged
			// and messages[2] is the thrown message.
			throw new OperationException(messages[2], e);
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
		// Integer division gives whole kilobytes, truncated. For example, 2048 zipped of 10240
		// total formats as {2, 10}, and 1023 bytes shows as 0.
		Object[] data = {zippedBytes / 1024, totalBytes / 1024};
		//textual representation
		String resource = localizer.getString(messages[0]);
		return MessageFormat.format(resource, data);
	}

	@Override
	public void zippingCompleted(long zippedSize) {
		
		// The final size is stored and the description refreshed before finished is set, so invoke
		// wakes with the last count in place.
		zippedBytes = zippedSize;
		snapshotService.updateStepDescription(this);
		synchronized (lock) {
			finished = true;
			lock.notify();
		}
	}

	@Override
	public void zippingFailed(long bytesZipped, Exception e) {
		zippedBytes = bytesZipped;
		snapshotService.updateStepDescription(this);
		// Stored before finished is set under the lock, so invoke sees it once the loop ends.
		failure = e;
		synchronized (lock) {
			finished = true;
			lock.notify();
		}
		
	}

	@Override
	public void zippingUpdated(long zippedSize) {
		synchronized (lock) {
			// Updates arriving after completion, failure or cancel are dropped, so a late progress
			// report cannot overwrite the final count.
			if(finished) return;
		}
		zippedBytes = zippedSize;
		snapshotService.updateStepDescription(this);
	}

	/**
	 * Sets finished and wakes invoke, then interrupts the worker thread. The interrupt happens
	 * outside the lock, and the null check covers a cancel that comes before invoke has created
	 * the thread.
	 */
	public void cancel() {
		synchronized (lock) {
			finished = true;
			lock.notify();
		}
		if (fileZipper != null) {
			fileZipper.interrupt();
		}
		
	}
	
	// reverses the XOR masking of an obfuscated string literal
	private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
		// Same scheme as in the listener: each character is XORed with one of five masks picked by
		// index mod 5, and the result is interned.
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
	
	/**
	 * Indexes 0, 1 and 2 are the progress pattern, the log text and the exception text; all are
	 * built once in the static block.
	 */
	private final static String[] messages;
	static {
		messages = new String[]{
				decode("\\_pQ\u0013I^l", 44, 45, 31, 54, 97), //0
				decode("", 44, 45, 31, 54, 97), //1
				decode("", 44, 45, 31, 54, 97) //2
		};
	}
	
}
