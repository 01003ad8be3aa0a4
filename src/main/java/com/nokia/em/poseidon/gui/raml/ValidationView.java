package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;

import java.util.List;

/**
 * A GUI component that displays the results of a RAML model validation.
 */
public interface ValidationView extends View {
    /**
     * Updates the display to show the given validation results.
     */
     void setValidationResults( final List<ValidationMessage> messages );

    /**
     * Notifies the user about an error performing an operation, such as exporting the validation results.
     *
     * @param source The source of the failure.
     * @param heading The notification heading.
     * @param message The notification message.
     */
    void showError( String source, String heading, String message );
}
