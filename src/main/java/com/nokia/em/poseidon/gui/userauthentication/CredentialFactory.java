package com.nokia.em.poseidon.gui.userauthentication;

/**
 * Creates validation results for entered credentials.
 */
public class CredentialFactory {

    /**
     * Validates passed credentials.
     * <p>
     * Default implementation does nothing and returns empty validation result.
     * <p>
     * 
     * @param username
     *            entered username or <code>null</code> if currently empty.
     * @param password
     *            entered user password or <code>null</code> if currently empty.
     * @param confirm
     *            entered confirmation password or <code>null</code> if currently
     *            empty.
     */
    public ValidationResult createCredentials(final String username,
	    final char[] password, final char[] confirm) {
	return new ValidationResult();
    }


}
