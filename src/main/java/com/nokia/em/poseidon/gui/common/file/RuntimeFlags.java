package com.nokia.em.poseidon.gui.common.file;

import com.nokia.em.poseidon.util.PreferenceStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

/**
 * File chooser that remembers, under its settings key, the last folder and the recent files chosen. With quick
 * selection on, the recent files are offered in a combo box beside the file list.
 */
public class RuntimeFlags extends JFileChooser {

    /** Number of recent files kept. */
    protected static final int RECENT_FILES = 5;

    /** Preference key suffix of the recent files. */
    protected static final String RECENT_SUFFIX = ".recent";

    /** Key under which the last folder is stored, null if nothing is remembered. */
    protected String settingsKey;

    /** Recent files, when quick selection is used. */
    protected FileComboBoxModel recentFiles;

    /** Quick selection listener. */
    private final ActionListener quickSelection = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            Object item = recentFiles.getSelectedItem();
            if (item instanceof File) {
                setSelectedFile((File) item);
            }
        }
    };

    /**
     * Sets the key under which the last folder is remembered, and opens the chooser in that folder.
     * 
     * @param settingsKey Key in the preference store.
     */
    public void setSettingsKey(final String settingsKey) {
        this.settingsKey = settingsKey;
        if (settingsKey != null) {
            String folder = PreferenceStore.getInstance().get(settingsKey, null);
            if (folder != null && new File(folder).isDirectory()) {
                setCurrentDirectory(new File(folder));
            }
        }
    }

    /**
     * @return Key under which the last folder is remembered.
     */
    public String getSettingsKey() {
        return settingsKey;
    }

    /**
     * Shows or hides the combo box of recent files.
     * 
     * @param useQuickSelection True to show it.
     */
    public void setUseQuickSelection(final boolean useQuickSelection) {
        cleanUp();
        if (useQuickSelection && settingsKey != null) {
            recentFiles = new FileComboBoxModel(PreferenceStore.getInstance(), settingsKey + RECENT_SUFFIX, RECENT_FILES);
            JComboBox combo = new JComboBox(recentFiles);
            combo.setRenderer(new FileListCellRenderer());
            combo.addActionListener(quickSelection);
            setAccessory(combo);
        }
    }

    /**
     * Removes the quick selection.
     */
    public void cleanUp() {
        if (getAccessory() instanceof JComboBox) {
            ((JComboBox) getAccessory()).removeActionListener(quickSelection);
            setAccessory(null);
        }
        recentFiles = null;
    }

    /**
     * Remembers the folder and the file approved.
     */
    protected void onApprove() {
        File file = getSelectedFile();
        if (file == null || settingsKey == null) {
            return;
        }
        if (file.getParent() != null) {
            PreferenceStore.getInstance().put(settingsKey, file.getParent());
        }
        if (recentFiles != null) {
            recentFiles.addElement(file);
        }
    }
}
