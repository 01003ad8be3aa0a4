package com.nokia.em.poseidon.gui.savechooser;

import java.io.File;
import java.util.Map;

/**
 * Validator of the file chosen in a save dialog. When a file is refused, the
 * messages tell why (the title under the key "title", the text under "message").
 * 
 */
public interface FileValidator {

	/**
	 * Tells whether the file may be saved.
	 * 
	 * @param f the chosen file
	 * @return true if the file is accepted
	 */
	boolean isValid(File f);

	/**
	 * Returns the messages telling why the last file was refused.
	 * 
	 * @return the messages by key
	 */
	Map<String, String> getErrors();

	/**
	 * Same as {@link #isValid(File)}.
	 */
	default boolean validate(File f) {
		return isValid(f);
	}

	/**
	 * Same as {@link #getErrors()}.
	 */
	default Map<String, String> getMessages() {
		return getErrors();
	}
}
