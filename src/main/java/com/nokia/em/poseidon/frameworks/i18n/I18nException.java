package com.nokia.em.poseidon.frameworks.i18n;

/**
 * Exception of the i18n framework.
 * @see Localizer docs to have more details about i18n framework.
 *
 */
public class I18nException extends Exception {

	/**
	 * Constructs a new <code>I18nException</code> with the specified detail message.
	 * @param pMsg message detail
	 */
	I18nException(String pMsg) {
		super(pMsg);
	}
	
	/**
	 * Constructs a new <code>I18nException</code> with the specified detail message and cause.
	 * @param pMsg message detail
	 * @param pCause initial cause
	 */
	I18nException(String pMsg, Throwable pCause) {
		super(pMsg, pCause);
	}
}
