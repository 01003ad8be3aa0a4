/*
 * Drives the licence dialog: showDialog builds a LicenceDialog2, shows only the buttons the
 * licence service supports, registers this object as the service's change listener and asks for
 * licences. The LicenceView callbacks then forward results to the dialog and notify the service in
 * turn. Upload, delete, activate and deactivate requests go to the service and are logged with the
 * licence names. Methods that call into dialog need showDialog to have run first, since dialog is
 * only created there.
 */
package com.nokia.em.poseidon.gui.licence;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.comm.ftp.FtpSettings;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.mvc.ControllerEvent;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.licence.Licence;
import com.nokia.em.poseidon.services.licence.LicenceService2;
import com.nokia.em.poseidon.services.licence.PLicenceServiceImpl;
import com.nokia.widgets.progress.models.ProgressModel;

import java.awt.Window;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class LicenceController extends BaseController implements LicenceView {

	private LicenceDialog2 dialog;
	private ResourceNode translator;
	private Logger logger;

	/**
	 * Starts empty and is handed to the dialog each time showDialog opens it.
	 */
	private String targetId = "";
	private String sourceId;
	private LicenceService2 licenceService;

	private boolean autoCheck = true;
	private boolean locked = false;

	/**
	 * Set by uploadLicences and read by onLicenceUploaded as the new name for the uploaded file;
	 * if no upload call came first it is null, and new File(null) throws NullPointerException.
	 */
	private String uploadPath;

	/**
	 * Both are reset in showDialog; onLicencesUpdated counts callbacks in completedCount until it
	 * reaches mediatorCount.
	 */
	private int mediatorCount;
	private int completedCount;

	private static final String[] strings;

	static {
		// Entries are decoded once when the class loads and then used by index as log messages and
		// translation keys; an empty entry stays empty.
		String[] encoded = {
			"", "", "", "}8", "", "=ql\u001622}!\u001b9=h", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", ""
		};
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	//XOR decoding of the stored strings, the key repeats every five characters
	private static String decode(String aValue) {
		char[] chars = aValue.toCharArray();
		// Each character is XORed with a key chosen by its position modulo five, so decoding twice
		// returns the input; the result is interned.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 24;
				break;
			case 2:
				key = 15;
				break;
			case 3:
				key = 115;
				break;
			default:
				key = 92;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public LicenceController() {
		super();

		translator = LocalizerFactory.getInstance().getResourceNode(getClass());
		logger = Logger.getLogger(getClass());

		licenceService = PoseidonRuntime.getInstance().getService(LicenceService2.class);
		// With no service registered in the runtime, a PLicenceServiceImpl is created and started,
		// so licenceService is set after construction.
		if (licenceService == null) {
			licenceService = new PLicenceServiceImpl();
			licenceService.start();
		}

		logger.info(strings[1]);
	}

	protected boolean[] checkOperationsSupported(List<Licence> aLicenceList) {
		return licenceService.areOperationsSupported(aLicenceList);
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String aId) {
		targetId = aId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String aSourceId) {
		sourceId = aSourceId;
	}

	public void showDialog() {
		if (licenceService == null) {
			return;
		}

		dialog = new LicenceDialog2(this);

		// Buttons for operations the service does not support stay hidden.
		dialog.setActivateButtonVisible(licenceService.isActivateSupported(null));
		dialog.setDeactivateButtonVisible(licenceService.isDeactivateSupported(null));
		dialog.setLoadButtonVisible(licenceService.isUploadSupported(null));
		dialog.setStatusVisible(licenceService.remoteServerVisible());

		dialog.pack();

		setView(dialog);
		licenceService.addLicenceChangeListener(this);

		// Tells onLicencesUpdated how many update callbacks to wait for before restoring the
		// selection.
		mediatorCount = licenceService.getMediatorCount();
		completedCount = 0;

		//from here we will start listening from the LicenceMediators for
		//Licence data and wait for the refreshing to be ready.
		licenceService.requestLicences();
		dialog.setTargetId(targetId);
		//show the dialog and update the data shown
		//from the mediators when they send those.
		dialog.setVisible(true);
	}

	protected boolean downloadLicence(Licence aLicence, ProgressModel operationProgress) {
		return licenceService.downloadLicence(aLicence, operationProgress);
	}

	protected void uploadLicences(String aPath, List<Licence> aLicenceList, ProgressModel operationProgress) {
		uploadPath = aPath;
		licenceService.uploadLicences(aLicenceList, operationProgress);
		logger.debug(new StringBuilder(strings[6]).append(describeLicences(aLicenceList)).toString());
	}

	protected void deleteLicence(List<Licence> aLicence, ProgressModel operationProgress) {
		licenceService.deleteLicence(aLicence, operationProgress);
		logger.debug(new StringBuilder(strings[4]).append(describeLicences(aLicence)).toString());
	}

	protected void activateLicences(List<Licence> aLicenceList) {
		licenceService.activateLicences(aLicenceList);
		logger.debug(new StringBuilder(strings[7]).append(describeLicences(aLicenceList)).toString());
	}

	protected void deactivateLicences(List<Licence> aLicenceList) {
		licenceService.deactivateLicences(aLicenceList);
		logger.debug(new StringBuilder(strings[20]).append(describeLicences(aLicenceList)).toString());
	}

	private String describeLicences(List<Licence> aLicenceList) {
		StringBuilder builder = new StringBuilder();
		// Appends each name followed by strings[3], then drops the last two characters when the
		// text is longer than two; an empty list gives an empty string.
		for (Iterator iterator = aLicenceList.iterator(); iterator.hasNext();) {
			Licence licence = (Licence) iterator.next();
			builder.append(licence.getName()).append(strings[3]);
		}
		String result = builder.toString();
		if (result.length() > 2) {
			result = result.substring(0, result.length() - 2);
		}
		return result;
	}

	//***************************************************************************
	//Methods from LicenceView
	//***************************************************************************

	@Override
	public void showStatus(String aStatus) {
		// The status value goes to the dialog's removeLicencesFor rather than being displayed.
		dialog.removeLicencesFor(aStatus);
	}

	public void setAutoCheck(boolean aState) {
		autoCheck = aState;
	}

	public boolean getAutoCheck() {
		return autoCheck;
	}

	public void setLocked(boolean aLock) {
		locked = aLock;
	}

	public boolean getLocked() {
		return locked;
	}

	@Override
	public Collection<Licence> getSelectedLicences() {
		return dialog.getLicences();
	}

	@Override
	public void onLicenceDeleted() {
		logger.debug(strings[18]);
		licenceService.notifyLicenceDeleted(dialog.getPendingLicence());

		dialog.cancelLoad();
	}

	@Override
	public void onLicenceUploaded(List<Licence> aUploadedLicences) {
		// Only the first uploaded licence is renamed and checked for removal; an empty list throws
		// IndexOutOfBoundsException.
		Licence licence = aUploadedLicences.get(0);
		File file = licence.getFile();
		if (file != null) {
			// Moves the licence's file to the path stored by uploadLicences.
			file.renameTo(new File(uploadPath));
		}
		logger.debug(strings[8]);

		boolean removed = licenceService.isLicenceRemovedInUpload(licence);

		// The dialog resets according to whether the service reports this licence as removed by
		// the upload.
		dialog.resetState(removed);
	}

	@Override
	public void onLicenceDownloaded() {
		logger.debug(strings[0]);
		licenceService.notifyLicenceDownloaded(dialog.getLoadedLicence());
		dialog.onLicenceLoaded();
	}

	@Override
	public void onLicenceActivated() {


		logger.debug(strings[2]);

		licenceService.notifyLicenceActivated(dialog.getPendingLicence());
		dialog.activateSelected();
	}

	@Override
	public void onLicenceDeactivated() {
		logger.debug(strings[19]);

		licenceService.notifyLicenceDeactivated(dialog.getPendingLicence());
		dialog.deactivateSelected();
	}

	public boolean isLicenceRemovedInUpload(Licence aLicence) {
		return licenceService.isLicenceRemovedInUpload(aLicence);
	}

	@Override
	public void onLicencesUpdated(List<Licence> aLicenceList) {
		completedCount++;
		dialog.setLicences(aLicenceList);

		// Example: with mediatorCount 3, the first two calls only set licences and the third also
		// restores the selection; with a count of 0 the first call restores it.
		if (completedCount >= mediatorCount) {
			dialog.restoreSelection();
		}

		licenceService.notifyLicencesUpdated(aLicenceList);
	}

	@Override
	public void onOperationError(int aOperationId, String aTargetId,
			String aMessage) {
		boolean verbose = LicenceDialog2.verbose;
		// The result dialog is shown before the message lookup, whatever the operation id.
		dialog.showResultDialog(aOperationId, aTargetId, aMessage);

		String errorMessage = "";
		Object[] params = new Object[2];
		params[1] = aTargetId;
		params[0] = aMessage;
		//when verbose is set, each case falls through to the next one
		switch (aOperationId) {
		// Example: id 3 with verbose set assigns the translations of strings[13], [10], [12],
		// [14], [11], [9] and [17] in turn, so strings[17]'s text is logged; without verbose only
		// strings[13]'s. Ids outside 1 to 9 log an empty string.
		case 1:
			errorMessage = translator.getString(strings[16]);
			if (!verbose) {
				break;
			}

		case 2:
			errorMessage = translator.getString(strings[15]);
			if (!verbose) {
				break;
			}

		case 3:
			errorMessage = translator.getString(strings[13]);
			if (!verbose) {
				break;
			}

		case 4:
			errorMessage = translator.getString(strings[10]);
			if (!verbose) {
				break;
			}

		case 5:
			errorMessage = translator.getString(strings[12]);
			if (!verbose) {
				break;
			}

		case 6:
			errorMessage = translator.getString(strings[14]);
			if (!verbose) {
				break;
			}

		case 7:
			errorMessage = translator.getString(strings[11]);
			if (!verbose) {
				break;
			}

		case 8:
			errorMessage = translator.getString(strings[9]);
			if (!verbose) {
				break;
			}

		case 9:
			errorMessage = translator.getString(strings[17]);
			break;

		default:
			break;
		}

		logger.debug(errorMessage);
	}

	@Override
	public void onOperationProgress(int aOperationId, String aTargetId,
			String aMessage, Object aParam) {
		dialog.showMessage(aOperationId, aTargetId, aMessage, aParam);
		logger.debug(aMessage);
	}

	protected void showHelp2() {
		// The translated string is passed to the help service, and the cast needs the view to be
		// the Window set by showDialog.
		String q = translator.getString(strings[5]);
		PoseidonRuntime.getInstance().getService(PHelp.class).showHelp((Window) getView(), q);
	}

	public void openFtpSettings() {
		try {
			// The FtpSettingsController constructor shows its own dialog, and saving there calls
			// applyFtpSettings back on this object; null settings make it create a fresh
			// FtpSettings. Any exception while building it is swallowed silently.
			new FtpSettingsController(this, dialog, null);
		} catch (Exception e) {
			return;
		}
	}

	public void onViewOpened(ControllerEvent aEvent) {
		// This method intentionally left blank
	}

	public void onViewClosed(ControllerEvent aEvent) {
		// This method intentionally left blank
	}

	public void applyFtpSettings(FtpSettings s) {

		// Called from FtpSettingsController.saveSettings; host, username and password arrive null
		// when external FTP is not chosen.
		dialog.setFtpSettings(s);
	}

	@Override
	public void setLicenceFileValidator(LicenceFileValidator aValidator) {
		dialog.setLicenceFileValidator(aValidator);
	}


}
