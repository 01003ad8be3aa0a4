/*
 * Checks a licence file and reports the outcome as a ValidationResult.
 */
package com.nokia.em.poseidon.gui.licence;

import java.io.File;

public interface LicenceFileValidator {

    public abstract ValidationResult validateFile(File aLicenceFile);

}
