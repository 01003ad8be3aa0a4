package com.nokia.em.poseidon.services.licence;

import java.util.List;

public interface LicenceListener {

    /**
     * This method is called when many licences have been added.
     * @param licences Collection of licences that have been added
     */
    void addLicences(List<Licence> licences);

    /**
     * This method is called when a Licence has been added.
     * @param aLicence Licence that has been added
     */
    void addLicence(Licence aLicence);

    /**
     * This method is called when a Licence has been removed.
     * @param aLicence Licence that has been removed
     */
    void removeLicence(Licence aLicence);

    /**
     * This method is called when a Licence has been activated.
     * @param aLicence Licence that has been activated
     */
    void activateLicence(Licence aLicence);

    /**
     * This method is called when a Licence has been deactivated.
     * @param aLicence Licence that has been deactivated
     */
    void deactivateLicence(Licence aLicence);
}
