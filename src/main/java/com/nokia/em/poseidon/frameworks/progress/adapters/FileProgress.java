/*
 * Turns a file-transfer Event into a Progress and keeps the event's file and status text alongside
 * it; both can be replaced later through plain setters.
 */
package com.nokia.em.poseidon.frameworks.progress.adapters;

import com.nokia.em.poseidon.comm.common.Event;
import com.nokia.em.poseidon.frameworks.progress.Progress;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.io.File;

public class FileProgress extends Progress {

	private File file;
	private String statusText;
	
	public static int debugCount;
	
	public FileProgress( final Event event ) {
		// The range runs from 0 to the total size and is determinate only if that size is above
		// zero; the value scales the size by the percentage, so 25 percent of 2000 gives
		// (25/100.0)*2000 = 500.
		super( event.getSubject().toString(),
				0,
				(int) event.getTotalSize(),
				(int) ( ( (double) event.getPercentComplete() / 100 ) * event.getTotalSize() ),
				(0L < event.getTotalSize() ),
		"" );
		int _debugCount = debugCount;

		file = event.getFile();
		statusText = event.getStatusText();
		if( NamedThread.enabledFlag != 0 ) {
		_debugCount++;
		debugCount = _debugCount; }
	}
	
	public void setFile( final File file ) {
		this.file = file;
	}
	
	public File getFile() {
		return file;
	}
	

	public void setStatusText( final String statusText ) {
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}
}
