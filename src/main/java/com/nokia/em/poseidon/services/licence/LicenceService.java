package com.nokia.em.poseidon.services.licence;

import com.nokia.em.poseidon.gui.licence.LicenceView;
import com.nokia.widgets.progress.models.MetadataFilter;

import java.util.List;

/**
 * Interface for services related to licences.
 *
 */
public interface LicenceService {

    /**
     * Gives a hint about whether there are licences in the model.
     * @return <code>true</code> if there is at least one licence in the model, <code>false</code> otherwise
     */
    boolean isActive();

    /**
     * Gets trial flag.
     * @return returns true if service is trial
     */
    boolean isTrial();

    /**
     * Gets expire flag.
     * @return returns true if application is expired.
     */
    boolean isExpired();

    /**
     * Gets is valid flag.
     * @return returns true if application is valid.
     */
    boolean isValid();

    /**
     * Gets licensed flag.
     * @return returns true if application is licensed.
     */
    boolean isLicensed();

    /**
     * Gets locked flag.
     * @return returns true if an uploaded licence is removed from the model.
     */
    boolean isLocked();

    /**
     * Resets state so that trial will not be locked
     */
    void reset();

    /**
     * Gives the root of license file from licenceservice.
     */
    String getLicenceKey();

    /**
     * Gives the file name of license file from licence service.
     */
    String getLicenceName();

    /**
     * Adds a collection of licences to the licence model
     * @param licences Collection of licences
     */
    void addAll(List<Licence> licences);

    /**
     * Removes a collection of licences from the licence model
     * @param licences Collection of licences
     */
    void removeAll(List<Licence> licences);

    /**
     * Starts asynchronous licence adding in a progress dialog.
     * @param licence Licence to be added
     * @param filter Dialog filter
     */
    void addWithProgress(Licence licence, MetadataFilter filter);

    /**
     * Starts asynchronous licence adding in a progress dialog.
     * @param licences Collection of licences to be added
     * @param filter Dialog filter
     */
    void addAllWithProgress(List<Licence> licences, MetadataFilter filter);

    /**
     * Method for updating all licences. Licences on server are compared and
     * the old one is overwritten.
     * @param licences Collection of licences to be added
     * @param filter Dialog filter
     */
    public void updateAll( List<Licence> licences, MetadataFilter filter );

    /**
     * Sets the handler for licence view objects.
     * @param handler Licence view handler
     */
    void setHandler(LicenceView handler);

    /**
     * Tells if the LicenceService has been loaded, i.e. tried to load
     * the licences and activate them.
     * @return <code>true</code> if the loading is complete, <code>false</code>
     * otherwise. <code>true</code> will be returned also if the loading has
     * been canceled by the user.
     */
    boolean isLoaded();

    /**
     * Getter method for remote and local flags.
     * @return Flag array, one boolean value per each flag. Order:
     * local, remote, mwm.
     */
    public boolean[] getFlags();
}
