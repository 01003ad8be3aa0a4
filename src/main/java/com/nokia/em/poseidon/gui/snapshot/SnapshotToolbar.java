package com.nokia.em.poseidon.gui.snapshot;

import com.nokia.em.poseidon.gui.savechooser.FileNameValidator;
import com.nokia.em.poseidon.gui.savechooser.FileSaveChooser;
import com.nokia.em.poseidon.gui.savechooser.FileValidator;
import com.nokia.em.poseidon.gui.savechooser.SaveChooser;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.snapshot.view.adapter.SnapshotViewAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The save dialog of a snapshot: a file chooser with the snapshot level, a description and the
 * modules to save beside it. The choices are passed on to the controller at once.
 */
@SuppressWarnings("serial")
public class SnapshotToolbar extends FileSaveChooser {
	/** The component whose tool tip is reset when the chooser changes. */
	JComponent tooltipTarget;

	private final Map<SnapshotDescriptor, JRadioButton> levelButtons =
			new EnumMap<SnapshotDescriptor, JRadioButton>(SnapshotDescriptor.class);

	private final JTextField descriptionField = new JTextField(16);

	private final SnapshotTableModel tableModel;

	/**
	 * @param controller the save dialog controller, a {@link SnapshotViewAdapter}
	 * @param parentFrame the parent of the dialog
	 */
	public SnapshotToolbar(SaveChooser controller, Component parentFrame) {
		super(controller, parentFrame);
		FileValidator validator = controller.getConfig().getValidator();
		if (validator instanceof FileNameValidator) {
			((FileNameValidator) validator).setFileChooser(this);
		}
		tableModel = new SnapshotTableModel(new String[] { messages.getString("snapshot.module.selected"),
				messages.getString("snapshot.module.name") });
		tableModel.setEditable(false);
		JPanel levels = new JPanel(new GridLayout(0, 1));
		levels.setBorder(BorderFactory.createTitledBorder(messages.getString("snapshot.level")));
		ButtonGroup group = new ButtonGroup();
		for (final SnapshotDescriptor level : SnapshotDescriptor.values()) {
			JRadioButton button = new JRadioButton(messages.getString("snapshot.level." + level.name()));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					adapter().setStatus(level);
				}
			});
			group.add(button);
			levels.add(button);
			levelButtons.put(level, button);
		}
		descriptionField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				adapter().setDescription(descriptionField.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				adapter().setDescription(descriptionField.getText());
			}

			public void changedUpdate(DocumentEvent e) {
				adapter().setDescription(descriptionField.getText());
			}
		});
		JPanel description = new JPanel(new BorderLayout());
		description.add(new JLabel(messages.getString("snapshot.description")), BorderLayout.NORTH);
		description.add(descriptionField, BorderLayout.CENTER);
		JTable table = new JTable(tableModel);
		JScrollPane modules = new JScrollPane(table);
		modules.setPreferredSize(new Dimension(200, 100));
		JPanel accessory = new JPanel(new BorderLayout(4, 4));
		accessory.add(levels, BorderLayout.NORTH);
		accessory.add(description, BorderLayout.CENTER);
		accessory.add(modules, BorderLayout.SOUTH);
		setAccessory(accessory);
		tooltipTarget = descriptionField;
		addPropertyChangeListener(new TooltipResetListener(this));
		adapter().setSnapshots(tableModel.getModules());
		levelButtons.get(SnapshotDescriptor.NORMAL).doClick();
		// a selection, so that the default snapshot name is filled in when the dialog is shown
		setSelectedFile(getCurrentDirectory());
	}

	private SnapshotViewAdapter adapter() {
		return (SnapshotViewAdapter) getController();
	}

	/**
	 * Greys out the levels that cannot be chosen.
	 * 
	 * @param levels the disabled levels, or null for none
	 */
	public void setDisabledLevels(List<SnapshotDescriptor> levels) {
		for (Map.Entry<SnapshotDescriptor, JRadioButton> e : levelButtons.entrySet()) {
			e.getValue().setEnabled(levels == null || !levels.contains(e.getKey()));
		}
	}

	/**
	 * Same as {@link #uniqueFile(File)}.
	 */
	public File makeUnique(File file) {
		return uniqueFile(file);
	}

	public void onSnapshotEvent(SnapshotNotifications.SnapshotEvent event) {
		SnapshotNotifications.show(parentComponent, event);
	}

	public void onSnapshotEventWithArgs(SnapshotNotifications.SnapshotEvent event, Object[] eventData) {
		SnapshotNotifications.show(parentComponent, event, eventData);
	}
}
