package com.nokia.em.poseidon.frameworks.print;

/**
 * A printable text together with its alignment.
 */
public interface PrintLabel {

	/**
	 * @return the text this label should paint
	 */
	public String getText();

	/**
	 * Computes the print alignment of the current label.
	 * 
	 * @return alignment value for current element
	 */
	public Header.Alignment getAlignment();

}
