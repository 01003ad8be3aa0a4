package com.nokia.em.poseidon.gui.snapshot;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.gui.common.NotificationDialogs;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * Notifications shown to the user about snapshot saving.
 */
public final class SnapshotNotifications {

	/**
	 * The snapshot events the user is told of.
	 */
	public enum SnapshotEvent {
		CANNOT_CREATE_TEMP_DIR, SAVING_FAILED, COPYING_FAILED, MEDIATORS_FAILED_SAVING, MEDIATOR_FAILED_DISK_FULL
	}

	private SnapshotNotifications() {
	}

	/**
	 * Shows the notification of an event on the event thread. The texts are the resources
	 * <code>&lt;event&gt;.title</code> and <code>&lt;event&gt;.message</code>, the latter formatted
	 * with the arguments joined by commas.
	 * 
	 * @param parent the parent of the dialog
	 * @param event the event
	 * @param args the details, e.g. the names of the failed snapshot services
	 */
	public static void show(final Component parent, SnapshotEvent event, Object... args) {
		ResourceNode resources = LocalizerFactory.getInstance().getLocalizer(SnapshotNotifications.class);
		final String title = resources.getString(event.name() + ".title");
		String details = args == null ? "" : Arrays.toString(args).replaceAll("^\\[|\\]$", "");
		final String message = MessageFormat.format(resources.getString(event.name() + ".message"), details);
		final boolean warning = event == SnapshotEvent.MEDIATORS_FAILED_SAVING;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (warning) {
					NotificationDialogs.showWarning(parent, title, title, message, null);
				} else {
					NotificationDialogs.showError(parent, title, title, message, null);
				}
			}
		});
	}
}
