package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;
import com.nokia.em.poseidon.plugin.application.PluginApplication;
import com.nokia.widgets.labels.FormLabel;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Shows the names and versions of the running applications and the Java runtime they run on.
 */
public class VersionInfoPanel extends JPanel {

	/**
	 * Creates the panel with the current information.
	 */
	public VersionInfoPanel() {
		super(new MigLayout("wrap 2", "[]16[grow]"));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		ApplicationRegistry applications = PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);
		for (PluginApplication description : applications.getDescriptions()) {
			addRow("Application", description.getProperty("name") + " " + description.getProperty("version"));
		}
		addRow("Java", System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")");
		addRow("Operating system", System.getProperty("os.name") + " " + System.getProperty("os.version"));
		addRow("Memory", Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB");
	}

	private void addRow(String name, String value) {
		add(FormLabel.createNameLabel(name));
		FormLabel valueLabel = FormLabel.createValue(value);
		valueLabel.setName(name);
		add(valueLabel);
	}
}
