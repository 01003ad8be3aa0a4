/*
 * Callback pair that receives a Progress each time it is updated and when it completes.
 */
package com.nokia.em.poseidon.frameworks.progress;

import java.util.EventListener;

public interface ProgressListener extends EventListener {

	public void progressUpdated( final Progress progress );
	
	public void progressCompleted( final Progress progress );
}
