package com.nokia.em.poseidon.snapshot.view.handler;

import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.services.snapshot.SnapshotItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The modules of a snapshot taken from code, given as a comma separated list.
 */
public class ParsedSnapshotListTest {

	@Test
	public void splitsNamesAtCommasAndDropsBlanks() {
		List<String> names = new ArrayList<String>();
		for (SnapshotItem item : new ParsedSnapshotList(" modA, mod B ,,modC").getSelectedSnapshots()) {
			names.add(item.getName());
		}
		assertEquals("[modA, modB, modC]", names.toString());
	}
}
