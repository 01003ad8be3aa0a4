package com.nokia.em.poseidon.gui.licence;

import com.nokia.em.poseidon.comm.ftp.FtpSettings;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.mvc.swing.DialogView;
import com.nokia.em.poseidon.gui.common.file.FileComboBoxModel;
import com.nokia.em.poseidon.services.licence.Licence;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.widgets.layout.ButtonBarLayout;
import com.nokia.widgets.progress.models.DefaultProgressModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * The licence management dialog: the licences the mediators report, their
 * details, the licence file to load and the operations the licence service
 * supports. Operations go to the licence servers through the controller; their
 * results come back through the controller's {@link LicenceView} methods.
 */
public class LicenceDialog2 extends DialogView {

	/** Debug flag, keep false: makes error handling fall through. */
	public static boolean verbose;

	/** Preference key of the recent licence files. */
	private static final String FILES_KEY = "licence.files";

	final LicenceController controller3;
	final ResourceNode localizer;
	final Logger logger = Logger.getLogger(getClass());

	final LicenceTableModel tableModel = new LicenceTableModel(this);
	final JTable licenceTable = new JTable(tableModel);
	final SortModel sortModel = new SortModel();
	final List<Licence> licences = new ArrayList<Licence>();
	final Map<Object, Licence> licenceMap = new HashMap<Object, Licence>();
	Licence selectedLicence;

	private final FileComboBoxModel fileModel = new FileComboBoxModel(PreferenceStore.getInstance(), FILES_KEY, 5);
	private final JComboBox fileCombo = new JComboBox(fileModel);
	private final JLabel fileErrorLabel = new JLabel();
	private final JLabel detailsLabel = new JLabel();
	private final JLabel statusLabel = new JLabel();
	private final JButton loadButton = new JButton();
	private final JButton downloadButton = new JButton();
	private final JButton deleteButton = new JButton();
	private final JButton activateButton = new JButton();
	private final JButton deactivateButton = new JButton();

	private LicenceFileValidator validator;
	FtpSettings ftpSettings;
	private String targetId = "";
	private Licence pendingLicence;
	private Licence loadedLicence;
	private List<Object> savedSelection = new ArrayList<Object>();

	/**
	 * Creates the licence dialog of a controller.
	 * @param aController the controller the operations go to
	 */
	public LicenceDialog2(LicenceController aController) {
		super(aController);
		controller3 = aController;
		localizer = LocalizerFactory.getInstance().getResources(getClass());
		setName("licenceDialog");
		setTitle(localizer.getString("title"));
		setResizable(true);
		buildLayout();
		new SwingComponentLocalizer(this).localize(localizer);
		updateDetails();
		updateButtons();
	}

	private void buildLayout() {
		licenceTable.setName("licenceTable");
		licenceTable.setAutoCreateRowSorter(true);
		licenceTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		licenceTable.getSelectionModel().addListSelectionListener(new SelectionListener(this));
		tableModel.setColumnIdentifiers(new Object[] { localizer.getString("column.name"),
				localizer.getString("column.product"), localizer.getString("column.file") });

		detailsLabel.setName("licenceDetails");
		JPanel center = new JPanel(new BorderLayout(0, 6));
		center.add(new JScrollPane(licenceTable), BorderLayout.CENTER);
		center.add(detailsLabel, BorderLayout.SOUTH);

		fileCombo.setName("fileCombo");
		fileCombo.setRenderer(new TooltipCellRenderer(this));
		fileCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (FileComboBoxModel.fixedItem.equals(fileCombo.getSelectedItem())) {
					browse();
				}
				fileErrorLabel.setText(" ");
			}
		});
		JLabel fileLabel = new JLabel();
		fileLabel.setName("fileLabel");
		fileLabel.setLabelFor(fileCombo);
		fileErrorLabel.setName("fileError");
		fileErrorLabel.setText(" ");
		JPanel filePanel = new JPanel(new BorderLayout(6, 0));
		filePanel.add(fileLabel, BorderLayout.WEST);
		filePanel.add(fileCombo, BorderLayout.CENTER);
		filePanel.add(addButton(loadButton, "load", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadSelectedFile();
			}
		}), BorderLayout.EAST);
		filePanel.add(fileErrorLabel, BorderLayout.SOUTH);

		JPanel operations = new JPanel(new GridLayout(0, 1, 0, 6));
		operations.add(addButton(downloadButton, "download", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pendingLicence = selectedLicence;
				loadedLicence = selectedLicence;
				controller3.downloadLicence(selectedLicence, new DefaultProgressModel());
			}
		}));
		operations.add(addButton(deleteButton, "delete", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pendingLicence = selectedLicence;
				controller3.deleteLicence(new ArrayList<Licence>(licences), new DefaultProgressModel());
			}
		}));
		operations.add(addButton(activateButton, "activate", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pendingLicence = selectedLicence;
				controller3.activateLicences(new ArrayList<Licence>(licences));
			}
		}));
		operations.add(addButton(deactivateButton, "deactivate", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pendingLicence = selectedLicence;
				controller3.deactivateLicences(new ArrayList<Licence>(licences));
			}
		}));
		JPanel east = new JPanel(new BorderLayout());
		east.add(operations, BorderLayout.NORTH);

		statusLabel.setName("status");
		JPanel buttons = new JPanel(new ButtonBarLayout());
		buttons.add(addButton(new JButton(), "ftpSettings", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller3.openFtpSettings();
			}
		}));
		buttons.add(addButton(new JButton(), "help", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller3.showHelp2();
			}
		}));
		buttons.add(addButton(new JButton(), "close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller3.dispose2();
			}
		}), ButtonBarLayout.CANCEL);
		JPanel south = new JPanel(new BorderLayout(0, 6));
		south.add(statusLabel, BorderLayout.NORTH);
		south.add(buttons, BorderLayout.SOUTH);

		JPanel main = new JPanel(new BorderLayout(12, 12));
		main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		main.add(filePanel, BorderLayout.NORTH);
		main.add(center, BorderLayout.CENTER);
		main.add(east, BorderLayout.EAST);
		main.add(south, BorderLayout.SOUTH);
		getContentPane().add(main, BorderLayout.CENTER);
	}

	private static AbstractButton addButton(AbstractButton aButton, String aName, ActionListener aListener) {
		aButton.setName(aName);
		aButton.addActionListener(aListener);
		return aButton;
	}

	private void browse() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			fileModel.addElement(chooser.getSelectedFile());
			fileModel.setSelectedItem(chooser.getSelectedFile());
		} else {
			fileModel.setSelectedItem(FileComboBoxModel.blankItem);
		}
	}

	/**
	 * Checks the chosen licence file with the validator of the mediator and
	 * hands it to the licence servers, which check and take it or refuse it.
	 */
	void loadSelectedFile() {
		Object item = fileCombo.getSelectedItem();
		if (!(item instanceof File)) {
			return;
		}
		File file = (File) item;
		if (validator != null) {
			ValidationResult result = validator.validateFile(file);
			if (result.hasErrors()) {
				StringBuilder text = new StringBuilder();
				for (String message : result.getMessages()) {
					text.append(message).append(' ');
				}
				fileErrorLabel.setText(text.toString().trim());
				return;
			}
		}
		fileErrorLabel.setText(" ");
		pendingLicence = new Licence(file.getAbsolutePath(), file.getName(), targetId, file);
		List<Licence> list = new ArrayList<Licence>();
		list.add(pendingLicence);
		controller3.uploadLicences(file.getAbsolutePath(), list, new DefaultProgressModel());
	}

	public void setActivateButtonVisible(boolean aVisible) {
		activateButton.setVisible(aVisible);
	}

	public void setDeactivateButtonVisible(boolean aVisible) {
		deactivateButton.setVisible(aVisible);
	}

	public void setLoadButtonVisible(boolean aVisible) {
		loadButton.setVisible(aVisible);
	}

	public void setStatusVisible(boolean aVisible) {
		statusLabel.setVisible(aVisible);
	}

	/**
	 * Sets the licence server (product) the dialog works on; a loaded licence
	 * file goes to it.
	 * @param aTargetId licence key of the target
	 */
	public void setTargetId(String aTargetId) {
		targetId = aTargetId;
		statusLabel.setText(MessageFormat.format(localizer.getString("status.target"), aTargetId));
	}

	/**
	 * Drops the rows of the licences of a target.
	 * @param aTargetId licence key of the target
	 */
	public void removeLicencesFor(String aTargetId) {
		List<Licence> kept = new ArrayList<Licence>();
		for (Licence licence : licenceMap.values()) {
			if (!licence.getProductId().equals(aTargetId)) {
				kept.add(licence);
			}
		}
		licenceMap.clear();
		setLicences(kept);
	}

	/**
	 * @return the selected licences
	 */
	public Collection<Licence> getLicences() {
		return new ArrayList<Licence>(licences);
	}

	public Licence getPendingLicence() {
		return pendingLicence;
	}

	public Licence getLoadedLicence() {
		return loadedLicence;
	}

	/**
	 * The pending licence was deleted: its row goes.
	 */
	public void cancelLoad() {
		if (pendingLicence != null) {
			licenceMap.remove(pendingLicence.getId());
			setLicences(new ArrayList<Licence>());
		}
		pendingLicence = null;
	}

	/**
	 * The loaded file was taken by the licence server.
	 * @param aRemoved <code>true</code> if the server removes the file
	 */
	public void resetState(boolean aRemoved) {
		if (aRemoved && pendingLicence != null) {
			fileModel.removeElement(pendingLicence.getFile());
		}
		pendingLicence = null;
		fileErrorLabel.setText(" ");
	}

	public void onLicenceLoaded() {
		loadedLicence = null;
		pendingLicence = null;
	}

	public void activateSelected() {
		pendingLicence = null;
		updateDetails();
		updateButtons();
	}

	public void deactivateSelected() {
		pendingLicence = null;
		updateDetails();
		updateButtons();
	}

	/**
	 * Shows the licences a mediator reports, keeping those of the others.
	 * @param aLicenceList licences of one mediator
	 */
	public void setLicences(List<Licence> aLicenceList) {
		savedSelection.clear();
		for (Licence licence : licences) {
			savedSelection.add(licence.getId());
		}
		for (Licence licence : aLicenceList) {
			licenceMap.put(licence.getId(), licence);
		}
		tableModel.setLicences(new ArrayList<Licence>(licenceMap.values()));
	}

	/**
	 * Selects again the licences that were selected before the update.
	 */
	public void restoreSelection() {
		licenceTable.clearSelection();
		for (int row = 0; row < licenceTable.getRowCount(); row++) {
			Licence licence = tableModel.getLicenceAt(sortModel.toModelIndex(row));
			if (savedSelection.contains(licence.getId())) {
				licenceTable.addRowSelectionInterval(row, row);
			}
		}
	}

	/**
	 * Shows the result of an operation in a modal window with its details.
	 * @param aOperationId the operation
	 * @param aTargetId the licence server that answered
	 * @param aMessage its answer
	 */
	public void showResultDialog(int aOperationId, String aTargetId, String aMessage) {
		String operation = localizer.getString("operation." + aOperationId);
		String title = localizer.getString("result.title");
		JDialog window = new JDialog(this, title, true);
		window.setName("resultDialog");
		ResultHolder holder = new ResultHolder();

		JLabel messageLabel = new JLabel(MessageFormat.format(localizer.getString("result.message"), operation, aTargetId, aMessage));
		messageLabel.setName("resultMessage");
		JTextArea details = new JTextArea(new StringBuilder(operation).append('\n').append(aTargetId)
				.append('\n').append(aMessage).toString());
		details.setName("resultDetails");
		details.setEditable(false);

		JPanel buttons = new JPanel(new ButtonBarLayout());
		buttons.add(addButton(new JButton(), "details", new DetailsButtonListener(this, this, details, title)));
		buttons.add(addButton(new JButton(), "dismiss", new DismissListener(this, holder)));
		JPanel main = new JPanel(new BorderLayout(0, 12));
		main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		main.add(messageLabel, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		window.getContentPane().add(main);
		new SwingComponentLocalizer(window).localize(localizer);
		window.pack();
		window.setLocationRelativeTo(this);
		pendingLicence = null;
		window.setVisible(true);
		logger.debug(operation + ' ' + aTargetId + ' ' + holder.getValue());
	}

	/**
	 * Shows the progress of an operation in the status line.
	 */
	public void showMessage(int aOperationId, String aTargetId, String aMessage, Object aParam) {
		statusLabel.setText(aMessage);
	}

	public void setFtpSettings(FtpSettings aSettings) {
		ftpSettings = aSettings;
	}

	public void setLicenceFileValidator(LicenceFileValidator aValidator) {
		validator = aValidator;
	}

	void updateDetails() {
		if (selectedLicence == null) {
			detailsLabel.setText(" ");
		} else {
			detailsLabel.setText(MessageFormat.format(localizer.getString("licenceDetails.pattern"),
					selectedLicence.getDisplayName(), selectedLicence.getFeatures()));
		}
	}

	void updateButtons() {
		boolean[] flags = licences.isEmpty() ? new boolean[4]
				: controller3.checkOperationsSupported(new ArrayList<Licence>(licences));
		downloadButton.setEnabled(flags[0]);
		deleteButton.setEnabled(flags[1]);
		activateButton.setEnabled(flags[2]);
		deactivateButton.setEnabled(flags[3]);
	}

	/**
	 * The rows of the licence table, one licence a row.
	 */
	static class LicenceTableModel extends NonEditableTableModel {

		private final List<Licence> rows = new ArrayList<Licence>();

		LicenceTableModel(LicenceDialog2 aDialog) {
			super(aDialog);
		}

		void setLicences(List<Licence> aLicences) {
			rows.clear();
			setRowCount(0);
			for (Licence licence : aLicences) {
				rows.add(licence);
				File file = licence.getFile();
				addRow(new Object[] { licence.getName(), licence.getProductId(), file == null ? "" : file.getName() });
			}
		}

		Licence getLicenceAt(int aRow) {
			return rows.get(aRow);
		}
	}

	/**
	 * Maps the rows of the sorted table to the rows of the model.
	 */
	class SortModel {

		int toModelIndex(int aViewRow) {
			return licenceTable.convertRowIndexToModel(aViewRow);
		}
	}

	/**
	 * The button the user closed the result window with.
	 */
	static class ResultHolder {

		private int value = -1;

		void setValue(int aValue) {
			value = aValue;
		}

		int getValue() {
			return value;
		}
	}
}
