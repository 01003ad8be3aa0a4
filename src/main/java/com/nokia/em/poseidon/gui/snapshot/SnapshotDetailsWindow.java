package com.nokia.em.poseidon.gui.snapshot;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.services.snapshot.desc.SnapshotInfo;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.widgets.systeminfo.SystemInfo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the details of the snapshot that is open, which is the one last saved: its level,
 * description and modules, who saved it and when, the system it was saved on and its settings.
 */
@SuppressWarnings("serial")
public class SnapshotDetailsWindow extends JDialog {
	private final ResourceNode messages = LocalizerFactory.getInstance().getLocalizer(getClass());

	private final JPanel rows = new JPanel(new GridLayout(0, 2, 8, 2));

	/**
	 * Creates and shows the window.
	 */
	public SnapshotDetailsWindow() {
		super(frame());
		setTitle(messages.getString("title"));
		rows.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(rows, BorderLayout.CENTER);
		SnapshotManager manager = PoseidonRuntime.getInstance().getService(SnapshotManager.class);
		SnapshotInfo info = manager == null ? null : manager.getSnapshotInfo();
		if (info == null) {
			rows.add(new JLabel(messages.getString("noSnapshot")));
		} else {
			addRow("file", info.getFileName());
			addRow("level", info.getLogCoverage() == null ? null : info.getLogCoverage().getLogCoverge());
			addRow("description", info.getSnapshotDescription() == null ? null
					: info.getSnapshotDescription().getDescripion());
			addRow("user", info.getUserName() == null ? null : info.getUserName().getUserName());
			addRow("date", info.getSavingDate() == null ? null : info.getSavingDate().getSavingDate());
			addRow("notes", info.getNotes() == null ? null : info.getNotes().getNotes());
			addRow("version", info.getSoftwareReleaseVersion() == null ? null
					: info.getSoftwareReleaseVersion().getSoftwareReleaseVersion());
			addRow("modules", info.getModuleCoverage() == null ? null : info.getModuleCoverage().getModuleCoverge());
			SystemInfo system = manager.getSnapshotSystemInfo();
			if (system != null) {
				addRow("os", system.getOs());
				addRow("java", system.getJavaVersion());
				addRow("locale", system.getLocale());
				addRow("cpu", system.getCpu());
			}
			PreferenceStore settings = manager.getSnapshotSettings();
			addRow("settings", settings == null ? null
					: MessageFormat.format(messages.getString("settings.count"), settings.size()));
		}
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	private static java.awt.Frame frame() {
		UserInterface ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
		return ui == null ? null : ui.getFrame();
	}

	private void addRow(String key, String value) {
		rows.add(new JLabel(messages.getString(key)));
		rows.add(new JLabel(value == null ? "" : value));
	}
}
