package com.nokia.em.poseidon.services.licence;

import com.nokia.em.poseidon.gui.licence.LicenceView;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.widgets.progress.models.MetadataFilter;

import java.util.Collection;
import java.util.List;

/**
 * Licence service: the aggregate of the licence mediators (one per product or
 * licence server) registered as objects.
 */
public interface LicenceService2 extends Service {

    void addMediator(LicenceService mediator);

    /**
     * Asks every mediator for its licences.
     */
    void requestLicences();

    void activateLicences(List<Licence> licences);

    void deactivateLicences(List<Licence> licences);

    boolean downloadLicence(Licence licence, MetadataFilter progress);

    void uploadLicences(List<Licence> licences, MetadataFilter progress);

    void deleteLicence(List<Licence> licences, MetadataFilter progress);

    boolean isActivateSupported(Licence licence);

    boolean isDeactivateSupported(Licence licence);

    boolean isDeleteSupported(Licence licence);

    boolean isUploadSupported(Licence licence);

    boolean isLicenceRemovedInUpload(Licence licence);

    void addLicenceChangeListener(LicenceView listener);

    boolean remoteServerVisible();

    boolean[] areOperationsSupported(List<Licence> licences);

    int getMediatorCount();

    Collection<Licence> getLicences();

    Collection<Licence> getLicences(String productId);

    Collection<Licence> getFeatureLicences(String featureId);

    void addLicenceListener(LicenceListener listener);

    void removeLicenceListener(LicenceListener listener);

    void notifyLicencesUpdated(List<Licence> licences);

    void notifyLicenceDeleted(Licence licence);

    void notifyLicenceDownloaded(Licence licence);

    void notifyLicenceActivated(Licence licence);

    void notifyLicenceDeactivated(Licence licence);

    void addLicences(List<Licence> licences);

    void removeLicences();

    void removeLicences(String productId);

    void setSWMonitoringEnabled(boolean enabled);

    boolean isSWMonitoringEnabled();
}
