package com.nokia.em.poseidon.gui.userauthentication;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages found when validating entered credentials.
 */
public class ValidationResult {

    private final List<String> errors = new ArrayList<String>();

    /**
     * Adds an error message.
     */
    public void addError(String message) {
        errors.add(message);
    }

    /**
     * Returns <code>true</code> if an error was found.
     */
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    /**
     * Returns the error messages.
     */
    public List<String> getMessages() {
        return errors;
    }
}
