/*
 * Callback contract for snapshot progress events, with one method per event kind; each receives
 * the event's payload untyped.
 */
package com.nokia.em.poseidon.services.snapshot.listener;

public interface SnapshotListener {
	void onUpdateTask(Object payload);
	void onCancel(Object payload);
	void onOperationCompleted(Object payload);
	void onStarted(Object payload);
	void onFailed(Object payload);
	void onUpdateProgress(Object payload);
	void onUpdateDescription(Object payload);
}
