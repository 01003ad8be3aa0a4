package com.nokia.em.poseidon.gui.treeview;

import java.io.OutputStream;
import java.text.DateFormat;

import javax.swing.filechooser.FileFilter;

/**
 * Defines an export format to be used in the export of the tree.
 * 
 */
public interface ExportFormat {

    /**
     * Write the formatted tree from the given node.
     * @param os Output stream to write data to.
     * @param node
     * @param props
     */
    public void write(OutputStream os, TreeNode2 node, String props);
    
    /**
     * Returns a file filter usable for the format in a file dialog
     * @return a fily filter
     */
    public FileFilter getFileFilter();

    /**
     * Returns a description of the format used for filtering files in JFileChooser
     * @return description
     */
    public String getDescription2();

    /**
     * Returns a file extension (with a dot) of the file format or null, if particular
     * file extension cannot be specified.
     * @return extension
     */
    public String getExtension();

    /**
     * Returns a default name of the file the document will be stored to.
     * @return default name (without extension)
     */
    public String getDefaultName();

	/**
	 * Sets a specialized date format to represent date and time in this format.
	 * @param format
	 */
	public void setDateFormat(DateFormat format);
}
