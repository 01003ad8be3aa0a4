package com.nokia.em.poseidon.gui.common.file;

/**
 * Kinds of selection a file chooser of this package makes.
 */
public class FileSelector {

    /**
     * Selection type: files or folders.
     */
    public enum SelectionType {
        FILE_SELECTION, FOLDER_SELECTION
    }
}
