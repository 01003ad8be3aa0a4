package com.nokia.em.poseidon.gui.common.file;

import com.nokia.em.poseidon.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * A custom swing combo box model for file history. Keeps fixed items at the beginning of the model and stores the
 * file paths via preference store.
 */
public class FileComboBoxModel extends DefaultComboBoxModel {

    /** Fixed item string. */
    public static final String fixedItem = decode("\u0017\u0019O3/X\u001e\u0003");

    /** String for blank item. */
    public static final String blankItem = " ";
    
    /** Preference store for storing used files. */
    protected PreferenceStore preferences;

    /** Storage key for preference store. */
    protected String storageKey;

    /** Maximum number of items in the model, fixed items included. */
    protected int reservedCount;

    /** Used to control blank first item visibility. */
    protected boolean showPlaceholder;

    private static final String[] strings = { decode("\u0017\u0019O3/X\u001e\u0003"), decode("\u0017\u0019O3/X\u001e\u0003"), decode("") };

    /**
     * Constructor for FileComboBoxModel.
     * 
     * @param preferences Reference for preference store.
     * @param storageKey Storage key for preference store.
     * @param reservedCount Maximum number of file items in the model.
     */
    public FileComboBoxModel(final PreferenceStore preferences, final String storageKey, final int reservedCount) {
        this.preferences = preferences;
        this.storageKey = storageKey;
        this.reservedCount = reservedCount;
        super.insertElementAt(strings[0], 0);
        this.reservedCount++;
        setPlaceholderVisible(true);

        for (String path : this.preferences.getStringArray(this.storageKey, new String[0])) {
            File file = new File(path);
            if (file.exists()) {
                super.addElement(file);
            }
        }
    }

    /**
     * Allows to control visibility of a blank item at the beginning of the list.
     * 
     * @param show True when item should be visible
     */
    public void setPlaceholderVisible(final boolean show) {
        if (show != showPlaceholder) {
            if (show) {
                super.insertElementAt(blankItem, 0);
                reservedCount++;
            } else {
                super.removeElementAt(0);
                reservedCount--;
            }
            showPlaceholder = show;
        }
    }

    /**
     * Returns a array of file paths from the model data.
     * 
     * @return Array of file paths.
     */
    protected String[] getFilePaths() {
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < getSize(); i++) {
            Object element = getElementAt(i);
            if (element instanceof File) {
                paths.add(((File) element).getAbsolutePath());
            }
        }
        return paths.toArray(new String[paths.size()]);
    }

    /**
     * Sets the selected item for the model. If the item is already in the list after the fixed items, it is moved
     * to the first position after the fixed items.
     * 
     * @param item Object to select.
     */
    @Override
    public void setSelectedItem(final Object item) {
        int index = getIndexOf(item);
        if (showPlaceholder && index > 1 || !showPlaceholder && index > 0) {
            super.removeElementAt(index);
            addElement(item);
        }
        super.setSelectedItem(item);
    }

    /**
     * Adds an object directly after the fixed items at the beginning of the model.
     * 
     * @param item Object to add.
     */
    @Override
    public void addElement(final Object item) {
        if (showPlaceholder) {
            insertElementAt(item, 2);
        } else {
            insertElementAt(item, 1);
        }
    }

    /**
     * Inserts a file into the model at the given index. If the object is already in the list, the old one is
     * removed. When the model grows over its limit the last item is dropped. If the moved or dropped item was
     * selected, the inserted item gets selected.
     * 
     * @param item Object to insert, must be a file.
     * @param index Index at which to insert the element.
     */
    @Override
    public void insertElementAt(final Object item, final int index) {
        if (!(item instanceof File)) {
            throw new IllegalArgumentException(strings[2]);
        }
        boolean wasSelected = false;
        int oldIndex = getIndexOf(item);
        if (oldIndex != -1) {
            if (item.equals(getSelectedItem())) {
                wasSelected = true;
            }
            super.removeElementAt(oldIndex);
        }
        super.insertElementAt(item, index);
        if (getSize() > reservedCount) {
            if (getElementAt(getSize() - 1).equals(getSelectedItem())) {
                wasSelected = true;
            }
            super.removeElementAt(getSize() - 1);
        }
        if (wasSelected) {
            setSelectedItem(item);
        }
        preferences.putStringArray(storageKey, getFilePaths());
    }

    /**
     * Removes an item at a given index. Fixed items are not removed.
     * 
     * @param index Index of the item to be removed.
     */
    @Override
    public void removeElementAt(final int index) {
        if (showPlaceholder && index > 1 || !showPlaceholder && index > 0) {
            super.removeElementAt(index);
            preferences.putStringArray(storageKey, getFilePaths());
        }
    }

    /**
     * Removes all elements and the stored paths. The fixed items are added again.
     */
    @Override
    public void removeAllElements() {
        super.removeAllElements();
        preferences.remove(storageKey);
        super.insertElementAt(strings[1], 0);
        if (showPlaceholder) {
            super.insertElementAt(blankItem, 0);
        }
    }

    /** XOR decoding of a stored string. */
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (i % 5 == 0 ? 43 : i % 5 == 1 ? 123 : (i % 5 == 2 ? 61 : i % 5 == 3 ? 92 : 88));
        }
        return new String(chars).intern();
    }
}
