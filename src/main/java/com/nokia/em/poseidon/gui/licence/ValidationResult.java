package com.nokia.em.poseidon.gui.licence;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a licence file check: the errors found, in the order found.
 */
public class ValidationResult {

	private final List<String> messages = new ArrayList<String>();

	/**
	 * Adds an error.
	 * @param aKey resource key of the error
	 * @param aText text of the error shown to the user
	 */
	public void addError(String aKey, String aText) {
		messages.add(aText);
	}

	/**
	 * @return <code>true</code> if an error was found
	 */
	public boolean hasErrors() {
		return !messages.isEmpty();
	}

	/**
	 * @return the texts of the errors found
	 */
	public List<String> getMessages() {
		return messages;
	}
}
