package com.nokia.em.poseidon.gui.snapshot;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the snapshot dialogs, loaded from this package.
 */
public final class SnapshotIcons {
	private static final Map<String, Icon> icons = new HashMap<String, Icon>();

	private SnapshotIcons() {
	}

	/**
	 * @param name the file name of the icon in this package
	 * @return the icon, or null if there is none of that name
	 */
	public static synchronized Icon getIcon(String name) {
		if (!icons.containsKey(name)) {
			URL url = name == null ? null : SnapshotIcons.class.getResource(name);
			icons.put(name, url == null ? null : new ImageIcon(url));
		}
		return icons.get(name);
	}
}
