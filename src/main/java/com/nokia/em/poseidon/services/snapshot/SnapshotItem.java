package com.nokia.em.poseidon.services.snapshot;

/**
 * One module of a snapshot that the user may select for saving.
 */
public class SnapshotItem {
	private String owner;
	private String name;
	private boolean selected;
	private boolean selectable = true;

	/**
	 * @param owner the id of the snapshot service owning the module
	 * @param name the name of the module
	 * @param selected true if the module is selected
	 */
	public SnapshotItem(String owner, String name, boolean selected) {
		this.owner = owner;
		this.name = name;
		this.selected = selected;
	}

	public String getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelectable() {
		return selectable;
	}
}
