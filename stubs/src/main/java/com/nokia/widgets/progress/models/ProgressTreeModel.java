// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress.models;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Progress as a list of steps, each with its state, kept by id in the order added.
 */
public class ProgressTreeModel implements ProgressModel {

	private final Map<String, ProgressNode> nodes = new LinkedHashMap<String, ProgressNode>();
	private final Set<String> selection = new HashSet<String>();
	private final EventListenerList listeners = new EventListenerList();

	public synchronized void addNode(ProgressNode node) {
		nodes.put(node.getId(), node);
		fireStateChanged();
	}

	/** Marks the step as one to show selected. */
	public synchronized void addSelection(String id) {
		selection.add(id);
		fireStateChanged();
	}

	public synchronized void updateNode(String id, String name) {
		ProgressNode node = nodes.get(id);
		if (node != null) {
			node.setName(name);
			fireStateChanged();
		}
	}

	public void markStarted(String id) {
		setState(id, ProgressNode.STARTED);
	}

	public void markCancelled(String id) {
		setState(id, ProgressNode.CANCELLED);
	}

	public void markFinished(String id, boolean success) {
		setState(id, success ? ProgressNode.FINISHED : ProgressNode.FAILED);
	}

	/** @return the steps in the order added */
	public synchronized List<ProgressNode> getNodes() {
		return new ArrayList<ProgressNode>(nodes.values());
	}

	public synchronized boolean isSelected(ProgressNode node) {
		return selection.contains(node.getId());
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(ChangeListener.class, listener);
	}

	private synchronized void setState(String id, int state) {
		ProgressNode node = nodes.get(id);
		if (node != null) {
			node.setState(state);
			fireStateChanged();
		}
	}

	private void fireStateChanged() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : listeners.getListeners(ChangeListener.class)) {
			listener.stateChanged(event);
		}
	}
}
