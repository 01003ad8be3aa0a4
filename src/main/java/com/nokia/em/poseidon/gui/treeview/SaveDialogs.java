package com.nokia.em.poseidon.gui.treeview;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.gui.savechooser.FileSaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserConfig;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserFactory;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;

import java.awt.Component;
import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.filechooser.FileFilter;

/**
 * SaveDialog provides a save dialog for the user of the tree base application.
 * 
 */
public class SaveDialogs {
	private static final String DEFAULT_NAME=decode("");
	private static final String[] labels={decode(">\u001c\u000bzA$\u001c\u0011pbc\u001b\u0014sq(\u000f"),decode("\u0019\u0018\u0005k"),decode("9\u0005\u0009"),decode("c\u0009\u0005k"),decode("9\u0005\u0009"),decode("4\u0004\u0004fH\u0000\u0019\u0019@M\u0005\u0010\u0010lv")};
	private static String namePrefix;
	private static String nameSuffix;
	private static String settingsKeyPattern = null;
    
    /**
     * Show save dialog default components.
     * @param parent parent component of this dialog, can be null
     * @param title a title of the dialog
     * @param preferredName is a suggested name of intended file name
     * @return possibly selected file or null
     */
    public static File showSaveDialog(Component parent, String title, String preferredName) {
    	
        SaveChooser chooser = SaveChooserFactory.createChooser(parent);
        SaveChooserConfig config = chooser.getConfig();
        String name = sanitize(title);
        String suffix = sanitize(preferredName);
        config.setDialogTitle(title);
        config.setFileName(buildFileName(name, suffix));
        config.setExtension(labels[3]);
        config.setPreferences(PreferenceStore.getInstance());
        config.setDirectory(PoseidonRuntime.getInstance().getHomeDirectory());
        String settingsKey = MessageFormat.format(settingsKeyPattern, title);
        config.setSettingsKey(settingsKey);
        ((FileSaveChooser)chooser.getChooser()).setSettingsKey(config.getSettingsKey());
        ResourceNode localizer = LocalizerFactory.getInstance().getResources(SaveDialogs.class);
        String msg = MessageFormat.format(
        		localizer.getString(labels[0]), 
        		new Object[]{labels[1], labels[2]});        
        config.setFileFilter(new ExtensionFileFilter(labels[4], msg));
        chooser.setConfirmOverwrite(true);
        
        return chooser.showDialog();
    }

	public static void setFileFilter(FileFilter fileFilter) {
	}

	/**
	 * Set the name to be used as a file name instead of a generated one.
	 * 
	 * @param name
	 */
	public static void setNamePrefix(String name) {
		namePrefix = name;
	}

	/**
	 * Set the suffix to be used as a file extension
	 * @param extension
	 */
	public static void setNameSuffix(String extension) {
		nameSuffix = extension;
	}
	
	/**
	 * Set the pattern that is formatted with the title into the dialog's settings key
	 * @param pattern
	 */
	public static void setFolder(String pattern) {
		settingsKeyPattern = pattern;
	}
	
	private static String sanitize(String string) {
		if (string == null) {
			return string;
		}
        return string.trim().replace(" ", "");
	}
	
	private static String buildFileName(String name, String suffix) {
		// name given by the user
		if (namePrefix != null) {
			if (nameSuffix == null) {
				return namePrefix;
			} else {
				return namePrefix + "" + nameSuffix;
			}
		}
		
		// auto generate name
		SimpleDateFormat dateFormat = new SimpleDateFormat(labels[5]);
		StringBuffer fileName = new StringBuffer();
		if (name != null) {
			fileName.append(name + "_");
		}
		if (suffix != null) {
			fileName.append(suffix + "_");
		}
		fileName.append(dateFormat.format(new Date()));
		if (nameSuffix != null) {
			fileName.append("" + nameSuffix);
		}
		return fileName.toString();
	}

	/**
	 * Restores a string stored in encoded form.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 77;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 5;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
