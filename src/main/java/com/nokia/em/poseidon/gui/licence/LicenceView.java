/*
 * Callbacks a licence view receives when licence operations finish, report progress or fail and
 * when licence lists change, plus access to the selected licences and a hook for a file validator.
 * LicenceController implements it, registers as the service's listener and forwards each callback
 * to its dialog.
 */
package com.nokia.em.poseidon.gui.licence;

import java.util.Collection;
import java.util.List;

import com.nokia.em.poseidon.services.licence.Licence;

public interface LicenceView {

    public abstract void onLicenceDeleted();

    public abstract void onLicenceUploaded(List<Licence> aUploadedLicences);

    public abstract void onLicenceDownloaded();

    public abstract void onLicenceActivated();

    public abstract void onLicenceDeactivated();

    public abstract void onOperationError(int aOperationId, String aTargetId, String aMessage);

    public abstract void onOperationProgress(int aOperationId, String aTargetId, String aMessage, Object aParam);

    public abstract void onLicencesUpdated(List<Licence> aLicenceList);

    public abstract void showStatus(String aStatus);

    public abstract Collection<Licence> getSelectedLicences();

    public abstract void setLicenceFileValidator(LicenceFileValidator aValidator);

}
