/*
 * Builds a selectable snapshot list from a single string. StringSplitter breaks the string into
 * parts, and empty parts are dropped. Each remaining name becomes a SnapshotItem built from an
 * empty string, the name and true.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.services.snapshot.SnapshotItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ParsedSnapshotList extends SelectableSnapshotList {


	public ParsedSnapshotList(String commaSeparatedList) {
		super();
		// A fresh mutable list is installed first because the parsed items are appended to
		// whatever getSnapshots returns. Null or empty input leaves this list empty.
		setSnapshots(new ArrayList<SnapshotItem>());
		List<String> names = parseNames(commaSeparatedList);
		List<SnapshotItem> parsedItems = names.stream().filter(name -> !name.isEmpty())
			.map(name -> new SnapshotItem("", name, true))
			.collect(Collectors.toList());
		List<SnapshotItem> snapshots = getSnapshots();
		parsedItems.forEach(item -> snapshots.add(item));
	}


	private List<String> parseNames(String argument) {
		StringSplitter splitter = new StringSplitter();
		return splitter.splitToList(argument).orElse(new ArrayList<String>());
	}
}
