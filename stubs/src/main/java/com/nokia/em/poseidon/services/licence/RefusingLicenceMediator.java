// Stands in for a licence server and its mediator (one per product), which cannot be had: every
// operation is refused by the server. It offers no licence, holds no key material and never creates,
// signs or accepts a licence.
package com.nokia.em.poseidon.services.licence;

import com.nokia.em.poseidon.gui.licence.LicenceFileValidator;
import com.nokia.em.poseidon.gui.licence.LicenceView;
import com.nokia.em.poseidon.gui.licence.ValidationResult;
import com.nokia.widgets.progress.models.MetadataFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Licence mediator of the stand-in licence server "DEMO". The plug-in
 * configuration registers it as an object; the licence service finds it there.
 * It reports no licences and answers load, download, delete, activate and
 * deactivate with the server's refusal through
 * {@link LicenceView#onOperationError(int, String, String)}.
 */
public class RefusingLicenceMediator implements LicenceService, LicenceFileValidator {

    /** Licence key (product) of the stand-in server. */
    public static final String KEY = "DEMO";

    /** Answer of the server to every operation. */
    public static final String REFUSAL = "Licence server refused the request";

    /** Operation ids of the answers: load, download, delete, activate, deactivate. */
    public static final int LOAD = 1, DOWNLOAD = 2, DELETE = 3, ACTIVATE = 4, DEACTIVATE = 5;

    /** Root element of a licence file. */
    private static final String ROOT = "licence";

    private LicenceView handler;

    /** Load is offered (the server is there), so a file can be sent to it. */
    public boolean isActive() {
        return true;
    }

    public boolean isTrial() {
        return false;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public boolean isLicensed() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    /** Reports the licences of the server: none. */
    public void reset() {
        if (handler != null) {
            handler.onLicencesUpdated(new ArrayList<Licence>());
        }
    }

    public String getLicenceKey() {
        return KEY;
    }

    public String getLicenceName() {
        return null;
    }

    public void addAll(List<Licence> licences) {
        refuse(ACTIVATE);
    }

    public void removeAll(List<Licence> licences) {
        refuse(DEACTIVATE);
    }

    public void addWithProgress(Licence licence, MetadataFilter filter) {
        refuse(DOWNLOAD);
    }

    public void addAllWithProgress(List<Licence> licences, MetadataFilter filter) {
        refuse(LOAD);
    }

    public void updateAll(List<Licence> licences, MetadataFilter filter) {
        refuse(DELETE);
    }

    private void refuse(int operation) {
        if (handler != null) {
            handler.onOperationError(operation, KEY, REFUSAL);
        }
    }

    /** Takes the view the answers go to and gives it the licence file check. */
    public void setHandler(LicenceView handler) {
        this.handler = handler;
        if (handler != null) {
            handler.setLicenceFileValidator(this);
        }
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean[] getFlags() {
        return new boolean[] { false, false, false, false };
    }

    /**
     * A licence file is a readable XML document whose root element is
     * <code>licence</code>; only its form is checked, the server checks the rest.
     */
    public ValidationResult validateFile(File file) {
        ValidationResult result = new ValidationResult();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            String root = builder.parse(file).getDocumentElement().getNodeName();
            if (!ROOT.equals(root)) {
                result.addError("file.notLicence", file.getName() + " is not a licence file");
            }
        } catch (Exception e) {
            result.addError("file.unreadable", file.getName() + " is not a licence file: " + e.getMessage());
        }
        return result;
    }
}
