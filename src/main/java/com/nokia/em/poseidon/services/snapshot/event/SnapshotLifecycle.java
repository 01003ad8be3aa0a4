/*
 * Contract with a start call and a stop call, neither taking arguments nor returning anything.
 */
package com.nokia.em.poseidon.services.snapshot.event;

public interface SnapshotLifecycle {
	void start();
	void stop();
}
