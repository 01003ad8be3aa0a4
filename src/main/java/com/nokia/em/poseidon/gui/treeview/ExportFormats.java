package com.nokia.em.poseidon.gui.treeview;

/**
 * Generates export formats to given parameters. 
 * 
 */
public class ExportFormats {
	public static final int FORMAT_DEFAULT = 0;
	public static final int FORMAT_BINARY = 1;
	public static final int FORMAT_XML = 2;
	
	/**
	 * Creates a format to given parameters.
	 * @param formatType
	 * @return format instance, or null if the format type is not supported
	 */
	public static ExportFormat create(int formatType) {
		switch (formatType) {
			case FORMAT_DEFAULT:
				return new TreeWriter();
			default:
				return null;
		}
	}
}
