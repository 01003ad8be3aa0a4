package com.nokia.em.poseidon.gui.raml.edit;

/**
 * Shows a node in the editor that holds it: the editor registers itself here, and links to other nodes
 * ({@link ShowNodeActionListener}) select the node there.
 */
public class NodeDisplayManager {

	/** Singleton */
	private static NodeDisplayManager instance;

	/** The editor the nodes are shown in */
	private ProjectContext context;

	/**
	 * @return the singleton
	 */
	public static synchronized NodeDisplayManager getInstance() {
		if (instance == null) {
			instance = new NodeDisplayManager();
		}
		return instance;
	}

	/**
	 * @param context the editor the nodes are shown in
	 */
	public void setContext(ProjectContext context) {
		this.context = context;
	}

	/**
	 * Selects the node in the editor.
	 *
	 * @param node    the node to show
	 * @param current the node shown until now
	 * @param select  whether the node is selected
	 * @param refresh whether the editor is refreshed afterwards
	 */
	public void showNode(RamlNode node, RamlNode current, boolean select, boolean refresh) {
		if (context == null || node == null || node == current) {
			return;
		}
		if (select) {
			context.selectNode(node);
		}
		if (refresh) {
			context.refresh();
		}
	}
}
