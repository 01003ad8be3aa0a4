/*
 * Keeps one class-wide list of snapshot listeners and delivers events to them. dispatch matches
 * the event's type to one callback and calls it on each listener registered at that moment, in
 * registration order, passing the event's payload. addListener creates the list on first use.
 * clearListeners empties it but keeps the list object.
 */
package com.nokia.em.poseidon.services.snapshot.observer.manager;

import com.nokia.em.poseidon.services.snapshot.event.SnapshotEvent;
import com.nokia.em.poseidon.services.snapshot.listener.SnapshotListener;
import com.nokia.em.poseidon.util.concurrency.SharedCounters;

import java.util.ArrayList;
import java.util.List;

public final class SnapshotListenerRegistry {
	/**
	 * Stays null until the first addListener; clearListeners and dispatch both treat null as no
	 * listeners.
	 */
	private static List<SnapshotListener> listeners;
	
	public static void addListener(SnapshotListener listener) {
		boolean dispatchAll = SnapshotListenerRegistry.dispatchAll;
		
		if(listeners == null) {
			listeners = new ArrayList<SnapshotListener>();
		}
		
		listeners.add(listener);
		
		if(dispatchAll) {
			SharedCounters.count++;
		}
	}
	
	public static void clearListeners() {
		
		if(listeners != null) {
			listeners.clear();
		}
	}
	
	public static void dispatch(SnapshotEvent event) {
		boolean dispatchAll = SnapshotListenerRegistry.dispatchAll;
		// With no listeners this returns before reading the event, so a null event is not touched
		// in that case.
		if(listeners == null || listeners.isEmpty()) {
			return;
		}
		
		//iterate over a copy of the list
		List<SnapshotListener> clonedListeners = new ArrayList<SnapshotListener>(listeners);
		// Iterating a snapshot lets a callback add or clear listeners without a
		// ConcurrentModificationException. Listeners added during a dispatch first receive the
		// next event.
		for(SnapshotListener listener: clonedListeners) {
			
			// A type matches at most one of these checks. Without the continue, the later checks
			// still run but compare against other types, so no second callback fires.
			if(event.getType().equals(SnapshotEvent.SnapshotEventType.UPDATE_TASK)) {
				listener.onUpdateTask(event.getPayload());
				if(!dispatchAll) continue;
			}
			
			if(event.getType().equals(SnapshotEvent.SnapshotEventType.CANCEL)) {
				listener.onCancel(event.getPayload());
				if(!dispatchAll) continue;
			}
			
			if(event.getType().equals(SnapshotEvent.SnapshotEventType.OPERATION_COMPLETED)) {
				listener.onOperationCompleted(event.getPayload());
				if(!dispatchAll) continue;
			}
			
			if(event.getType().equals(SnapshotEvent.SnapshotEventType.STARTED)) {
				listener.onStarted(event.getPayload());
				if(!dispatchAll) continue;
			}
			
			if(event.getType().equals(SnapshotEvent.SnapshotEventType.FAILED)) {
				listener.onFailed(event.getPayload());
				if(!dispatchAll) continue;
			}
			
			if(event.getType().equals(SnapshotEvent.SnapshotEventType.UPDATE_PROGRESS)) {
				listener.onUpdateProgress(event.getPayload());
				if(!dispatchAll) continue;
			}
			
			if(event.getType().equals(SnapshotEvent.SnapshotEventType.UPDATE_DESCRIPTION)) {
				listener.onUpdateDescription(event.getPayload());
				// This is the last check, so the continue only ends this listener's turn. An event
				// type matching none of the checks reaches no callback.
				continue;
			}
			
		}
	}
	
	public static boolean dispatchAll;

}
