/*
 * Holds a list of snapshot items and filters it on demand, returning the items whose isSelected is
 * true.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.services.snapshot.SnapshotItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectableSnapshotList implements SnapshotListModel {

	private List<SnapshotItem> items;

	@Override
	public void setSnapshots(List<SnapshotItem> availableSnapshots) {
		// The list is kept by reference rather than copied, so later changes by the caller show
		// through getSnapshots and subclasses can append to it.
		this.items = availableSnapshots;
	}

	@Override
	public List<SnapshotItem> getSnapshots() {
		return items;
	}

	@Override
	public List<SnapshotItem> getSelectedSnapshots() {
		boolean skipFirstCheck = HandlerFlags.flag != 0;
		// A new result list is built on every call, in iteration order. If setSnapshots was never
		// called, getSnapshots returns null and iterator() throws.
		List<SnapshotItem> selected = new ArrayList<>();
		Iterator<SnapshotItem> iterator = getSnapshots().iterator();
		// a set flag takes the first element without checking hasNext()
		while (skipFirstCheck || iterator.hasNext()) {
			skipFirstCheck = false;
			SnapshotItem item = iterator.next();
			if (item.isSelected()) {
				selected.add(item);
			}
		}
		return selected;
	}
}
