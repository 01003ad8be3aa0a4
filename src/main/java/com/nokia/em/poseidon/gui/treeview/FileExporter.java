package com.nokia.em.poseidon.gui.treeview;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;

/**
 * FileExporter supports the export of a tree structure to a file in
 * format defined by ExportFormat.
 * 
 */
public class FileExporter implements ExportListener {
	Logger log = Logger.getLogger(getClass());
	
    /**
     * Export the data of given node and optional child nodes with given export format to
     * a file chosen in a save dialog.
     * @param exportFormat Specifies the format to be used. If null, a default format will be used.
     * @param preferredName suggested name for the file/document.
     * @param props Defines properties for custom export formats.
     * @param parent Parent component, for parenting the dialogs.
     */
    @Override
    public void export(ExportFormat exportFormat, Component parent, TreeNode2 node, String props, String preferredName) {
    	
    	ExportFormat format = exportFormat;
        if (exportFormat == null) {
        	format = ExportFormats.create(ExportFormats.FORMAT_DEFAULT);
        }
        
    	SaveDialogs.setFileFilter(format.getFileFilter());
    	SaveDialogs.setNamePrefix(format.getDescription2());
    	SaveDialogs.setNameSuffix(format.getExtension());
    	SaveDialogs.setFolder(format.getDefaultName());
    	File target = SaveDialogs.showSaveDialog(parent, props, preferredName);
        
    	if (target == null) {
    		return;
    	}
    	
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(target);
        }
        catch (Exception ex) {
        	log.error(errorMessage, ex);
        	return;
        }

        // Write
        format.write(fos, node, props);
    }

    /**
     * Export the data of given node and optional child nodes with handler configured for given view
     * using the given printer to given component. 
     * @param handler Defines the TreePrintHandler to  be used When direct printing. If null, a default handler will be used.
     * @param node
     * @param preferredName suggested name for the file/document.
     */
    @Override
    public void export(TreePrintHandler handler, TreeNode2 node, String preferredName) {
        if (handler == null) {
        	NodeHandlerFactory.create(0).printDocument(node, preferredName);
        }
        else {
        	handler.printDocument(node, preferredName);
        }
    }
    
	private static final String errorMessage = decode("");

	/**
	 * Restores a string stored in encoded form.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 13;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 121;
					break;
				default:
					key = 59;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
