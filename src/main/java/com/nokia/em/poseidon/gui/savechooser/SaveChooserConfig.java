package com.nokia.em.poseidon.gui.savechooser;

import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;

import javax.swing.Icon;

/**
 * Model of a save chooser: the texts, the default folder and file, the file
 * filter, the validator and the preferences in which the last folder is kept.
 * 
 */
public class SaveChooserConfig {
	private String title;
	private String dialogTitle;
	private String label;
	private Icon icon;
	private String defaultDirectory;
	private String defaultPath;
	private String directory;
	private String fileName;
	private String extension;
	private String acceptLabel;
	private String rejectLabel;
	private String preferenceKey;
	private PreferenceStore preferenceStore;
	private ExtensionFileFilter fileFilter;
	private FileValidator validator;
	private boolean overwriteAllowed = true;
	private boolean confirmOverwrite = true;

	/**
	 * Returns the name of the chooser, which is its settings key.
	 */
	public String getName() {
		return preferenceKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	/**
	 * Returns the resource key of the dialog title, used when no dialog title is set.
	 */
	public String getDialogTitleKey() {
		return title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public String getDefaultDirectory() {
		return defaultDirectory != null ? defaultDirectory : System.getProperty("user.home");
	}

	public void setDefaultDirectory(String defaultDirectory) {
		this.defaultDirectory = defaultDirectory;
	}

	public String getDefaultPath() {
		return defaultPath;
	}

	public void setDefaultPath(String defaultPath) {
		this.defaultPath = defaultPath;
	}

	/**
	 * Returns the folder the dialog opens in: the last folder remembered under
	 * the preference key, otherwise the folder set, otherwise the default folder.
	 */
	public String getDirectory() {
		String folder = directory != null ? directory : getDefaultDirectory();
		if (preferenceKey != null) {
			PreferenceStore store = preferenceStore != null ? preferenceStore : PreferenceStore.getInstance();
			folder = store.get(preferenceKey, folder);
		}
		return folder;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	/**
	 * Returns the default file name, with the extension if one is set and the name lacks it.
	 */
	public String getFileName() {
		if (fileName != null && extension != null && !fileName.toLowerCase().endsWith(extension.toLowerCase())) {
			return fileName + extension;
		}
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Same as {@link #getFileName()}.
	 */
	public String getDefaultFileName() {
		return getFileName();
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getAcceptLabel() {
		return acceptLabel;
	}

	public String getRejectLabel() {
		return rejectLabel;
	}

	public void setRejectLabel(String rejectLabel) {
		this.rejectLabel = rejectLabel;
	}

	public String getPreferenceKey() {
		return preferenceKey;
	}

	public void setPreferenceKey(String preferenceKey) {
		this.preferenceKey = preferenceKey;
	}

	/**
	 * Same as {@link #getPreferenceKey()}.
	 */
	public String getSettingsKey() {
		return preferenceKey;
	}

	/**
	 * Same as {@link #setPreferenceKey(String)}.
	 */
	public void setSettingsKey(String settingsKey) {
		setPreferenceKey(settingsKey);
	}

	public PreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public void setPreferenceStore(PreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

	/**
	 * Same as {@link #setPreferenceStore(PreferenceStore)}.
	 */
	public void setPreferences(PreferenceStore preferenceStore) {
		setPreferenceStore(preferenceStore);
	}

	public ExtensionFileFilter getFileFilter() {
		return fileFilter;
	}

	public void setFileFilter(ExtensionFileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	/**
	 * Same as {@link #setFileFilter(ExtensionFileFilter)}: a save chooser has one filter.
	 */
	public void addFilter(ExtensionFileFilter fileFilter) {
		setFileFilter(fileFilter);
	}

	public FileValidator getValidator() {
		return validator;
	}

	public void setValidator(FileValidator validator) {
		this.validator = validator;
	}

	/**
	 * Same as {@link #setValidator(FileValidator)}.
	 */
	public void setFileListener(FileValidator validator) {
		setValidator(validator);
	}

	public boolean isOverwriteAllowed() {
		return overwriteAllowed;
	}

	public boolean isConfirmOverwrite() {
		return confirmOverwrite;
	}

	public void setConfirmOverwrite(boolean confirmOverwrite) {
		this.confirmOverwrite = confirmOverwrite;
	}
}
