package com.nokia.em.poseidon.services.licence;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.licence.LicenceView;
import com.nokia.em.poseidon.plugin.object.ObjectRegistry;
import com.nokia.em.poseidon.plugin.registry.RegistryEvent;
import com.nokia.em.poseidon.plugin.registry.RegistryListener;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.widgets.progress.models.MetadataFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implementation of the {@link LicenceService2} interface.
 */
public class PLicenceServiceImpl implements LicenceService2, RegistryListener, Service {

    static {
        // The log messages are stored XOR-encoded and decoded once when the class is loaded.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        String[] tempMethod = new String[encoded.length];
        for (int keyPos = 0; keyPos < encoded.length; keyPos++) {
            char[] mochaCs = encoded[keyPos].toCharArray();
            for (int i = 0; i < mochaCs.length; i++) {
                if (i % 5 == 0) {
                    mochaCs[i] ^= '\u0004';
                } else if (i % 5 == 1) {
                    mochaCs[i] ^= '\u0062';
                } else if (i % 5 == 2) {
                    mochaCs[i] ^= '\u0070';
                } else if (i % 5 == 3) {
                    mochaCs[i] ^= '\u0065';
                } else {
                    mochaCs[i] ^= '\u0024';
                }
            }
            tempMethod[keyPos] = new String(mochaCs).intern();
        }
        messages = tempMethod;
    }

    private static final String[] messages;

    private Logger logger;
    private Collection<Licence> licences;
    private List<LicenceService> mediators;
    private Set<LicenceListener> listeners;
    private LicenceView licenceChangeListener;

    private boolean swMonitoringEnabled = false;

    @Override
    public void addMediator(LicenceService mediator) {
        LicenceService oldMediator = null;
        for (LicenceService m : this.mediators) {
            if (m.getLicenceKey().equals(mediator.getLicenceKey())) {
                oldMediator = m;
            }
        }
        if (null != oldMediator) {
            this.mediators.remove(oldMediator);
        }
        this.mediators.add(mediator);
        this.logger.trace(new StringBuilder(this.messages[8]).append( mediator.getLicenceKey()).toString());
    }

    /**
     * Resets the licences (delegates to LicenceService.reset()).
     */
    @Override
    public void requestLicences() {
        for (LicenceService mediator : this.mediators) {
            mediator.reset();
        }
        this.logger.debug(this.messages[9]);
    }

    /**
     * Activates the given licences.
     * 
     * @param licences
     *            the licences to be activated.
     */
    @Override
    public void activateLicences(List<Licence> licences) {
        for (LicenceService mediator : this.mediators) {
            List<Licence> ls = this.filterLicences(licences, mediator);
            if (ls.size() > 0) {
                mediator.addAll(ls);
            }
        }
        this.logger.debug(this.messages[28]);
    }

    /**
     * Deactivates the given licences.
     * 
     * @param licences
     *            the licences to be deactivated.
     */
    @Override
    public void deactivateLicences(List<Licence> licences) {
        for (LicenceService mediator : this.mediators) {
            List<Licence> ls = this.filterLicences(licences, mediator);
            if (ls.size() > 0) {
                mediator.removeAll(ls);
            }
        }
        this.logger.debug(this.messages[4]);
    }

    @Override
    public boolean downloadLicence(Licence l, MetadataFilter currentMetadata) {
        LicenceService mediator = findMediator(l);
        if (mediator != null) {
            mediator.addWithProgress(l, currentMetadata);
            this.logger.debug(new StringBuilder(this.messages[22]).append( l.getDisplayName()).append(this.messages[21]).toString());
            return true;
        }
        return false;
    }

    /**
     * Uploads the given licences.
     * 
     * @param licences
     *            the licences to be uploaded.
     */
    @Override
    public void uploadLicences(List<Licence> licences, MetadataFilter currentMetadata) {
        for (LicenceService mediator : this.mediators) {
            List<Licence> ls = this.filterLicences(licences, mediator);
            if (ls.size() > 0) {
                mediator.addAllWithProgress(ls, currentMetadata);
            }
        }
        this.logger.debug(this.messages[20]);
    }

    /**
     * Deletes the given licences.
     * 
     * @param licences
     *            the licences to be deleted.
     */
    @Override
    public void deleteLicence(List<Licence> licences, MetadataFilter currentMetadata) {
        for (LicenceService mediator : this.mediators) {
            List<Licence> ls = this.filterLicences(licences, mediator);
            if (ls.size() > 0) {
                mediator.updateAll(ls, currentMetadata);
            }
        }
        this.logger.debug(this.messages[24]);
    }

    private List<Licence> filterLicences(List<Licence> licences, LicenceService mediator) {
        List<Licence> filtered = new ArrayList<Licence>();
        for (Licence licence : licences) {
            if (matchesMediator(licence, mediator)) {
                filtered.add(licence);
            }
        }
        return filtered;
    }

    /**
     * Determines whether or not this LicenceService can activate a licence.
     * 
     * It is assumed that the result is the same for all licences.
     * 
     * @param l
     *            the licence to check.
     * @return <code>true</code> if the licence can be activated.
     */
    @Override
    public boolean isActivateSupported(Licence l) {
        if (null == l) {
            for (LicenceService m : this.mediators) {
                if (m.isTrial()) {
                    return true;
                }
            }
            return false;
        }
        LicenceService mediator = findMediator(l);
        if (mediator != null) {
            return mediator.isTrial();
        }
        return false;
    }

    /**
     * Determines whether or not this LicenceService can deactivate a licence.
     * 
     * It is assumed that the result is the same for all licences.
     * 
     * @param l
     *            the licence to check.
     * @return <code>true</code> if the licence can be deactivated.
     */
    @Override
    public boolean isDeactivateSupported(Licence l) {
        if (null == l) {
            for (LicenceService m : this.mediators) {
                if (m.isExpired()) {
                    return true;
                }
            }
            return false;
        }
        LicenceService mediator = findMediator(l);
        if (mediator != null) {
            return mediator.isExpired();
        }
        return false;
    }

    /**
     * Determines whether or not this LicenceService can delete a licence.
     * 
     * It is assumed that the result is the same for all licences.
     * 
     * @param l
     *            the licence to check.
     * @return <code>true</code> if the licence can be deleted.
     */
    @Override
    public boolean isDeleteSupported(Licence l) {
        if (null == l) {
            for (LicenceService m : this.mediators) {
                if (m.isValid()) {
                    return true;
                }
            }
            return false;
        }
        LicenceService mediator = findMediator(l);
        if (mediator != null) {
            return mediator.isValid();
        }
        return false;
    }

    /**
     * Determines whether or not this LicenceService can upload a licence.
     * 
     * It is assumed that the result is the same for all licences.
     * 
     * @param l
     *            the licence to check.
     * @return <code>true</code> if the licence can be uploaded.
     */
    @Override
    public boolean isUploadSupported(Licence l) {
        if (null == l) {
            for (LicenceService m : this.mediators) {
                if (m.isActive()) {
                    return true;
                }
            }
            return false;
        }
        LicenceService mediator = findMediator(l);
        if (mediator != null) {
            return mediator.isActive();
        }
        return false;
    }

    /**
     * Determines whether the licence is removed when it is uploaded.
     */
    @Override
    public boolean isLicenceRemovedInUpload(Licence l) {
        LicenceService mediator = findMediator(l);
        if (null != mediator) {
            return mediator.isLocked();
        }
        return false;
    }

    @Override
    public void addLicenceChangeListener(LicenceView listener) {
        this.licenceChangeListener = listener;
        for (LicenceService mediator : this.mediators) {
            mediator.setHandler(listener);
        }
        this.logger.trace(this.messages[10]);
    }

    private LicenceService findMediator(Licence l) {
        for (LicenceService mediator : this.mediators) {
            if (matchesMediator(l, mediator)) {
                return mediator;
            }
        }
        return null;
    }

    /**
     * Determines if the given mediator is the matched mediator for the given
     * licence.
     * 
     * This method can be overriden to changed mediator matching behaviour
     * 
     * @param l
     *            The licence
     * @param mediator
     *            The mediator
     * @return True if mediator matches the given licence
     */
    protected boolean matchesMediator(Licence l, LicenceService mediator) {
        return mediator.getLicenceKey().equals(l.getProductId());
    }

    /**
     * Tests if the remote server in the tree is visible
     * 
     * @return true if the remote server in the tree is visible
     */
    @Override
    public boolean remoteServerVisible() {
        for (LicenceService mediator : this.mediators) {
            if (mediator.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean[] areOperationsSupported(List<Licence> licences) {
        boolean[] flags = { true, true, true, true };

        for (Licence per : licences) {
            boolean[] opsSup = this.areOperationsSupported(per);
            flags[0] = (opsSup[0]) ? flags[0]
                : false;
            flags[1] = (opsSup[1]) ? flags[1] : false;
            flags[2] = (opsSup[2]) ? flags[2]
                : false;
            flags[3] = (opsSup[3]) ? flags[3]
                : false;
        }

        return flags;
    }

    public boolean[] areOperationsSupported(Licence per) {

        LicenceService mediator = findMediator(per);
        if (mediator != null) {
            return mediator.getFlags();
        }

        boolean[] flags = { false, false, false, false };
        return flags;

    }

    /**
     * Returns the mediator count
     * 
     * @return the mediator count
     */
    @Override
    public int getMediatorCount() {
        return this.mediators.size();
    }

    /**
     * Gets the list of all licences registered in this service.
     * 
     * @return the list of all licences registered in this service.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<Licence> getLicences() {
        if (this.licenceChangeListener != null) {
            return this.licenceChangeListener.getSelectedLicences();
        }
        return this.licences;
    }

    /**
     * Gets the list of the licences for the give licence key registered in this
     * service.
     * 
     * @return the list of the licences for the given licence key registered in
     *         this service.
     */
    @Override
    public Collection<Licence> getLicences(String productId) {
        Collection<Licence> licences;
        if (this.licenceChangeListener == null) {
            licences = this.licences;
        } else {
            licences = this.licenceChangeListener.getSelectedLicences();
        }
        List<Licence> result = new ArrayList<Licence>();
        for (Licence l : licences) {
            if (l.getProductId().equals(productId)) {
                result.add(l);
            }
        }
        return result;
    }

    @Override
    public Collection<Licence> getFeatureLicences(String featureId) {
        List<Licence> result = new ArrayList<Licence>();
        for (Licence l : this.getLicences()) {
            if (l.getFeatures().contains(featureId)) {
                result.add(l);
            }
        }
        return result;
    }

    /**
     * Adds the given listener for licence changes.
     * 
     * @param listener
     *            the listener of licence changes.
     * @uml.property name="listeners"
     */
    @Override
    public void addLicenceListener(LicenceListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
        this.logger.trace(this.messages[26]);
    }

    /**
     * Removes the given listener for licence changes.
     * 
     * @param listener
     *            the listener of licence changes.
     * @uml.property name="listeners"
     */
    @Override
    public void removeLicenceListener(LicenceListener listener) {
        this.listeners.remove(listener);
        this.logger.trace(this.messages[25]);
    }

    /**
     * Notification for licences that were updated.
     */
    @Override
    public void notifyLicencesUpdated(List<Licence> l) {
        for (Licence pc : l) {
            if (!this.licences.contains(pc)) {
                this.licences.add(pc);
            }
        }
        for (LicenceListener listener : this.listeners) {
            try {
                listener.addLicences(l);
            } catch (Exception e) {
                this.logger.error(new StringBuilder(this.messages[2]).append(listener).append(this.messages[3]).toString(), e);
            }
        }
        this.logger.debug(this.messages[1]);
    }

    /**
     * Notification for a licence that was deleted.
     */
    @Override
    public void notifyLicenceDeleted(Licence l) {
        this.licences.remove(l);
        for (LicenceListener listener : this.listeners) {
            try {
                listener.removeLicence(l);
            } catch (Exception e) {
                this.logger.error(new StringBuilder(this.messages[11]).append(listener).append(this.messages[12]).toString(), e);
            }
        }
        this.logger.debug(this.messages[13]);
    }

    /**
     * Notification for a licence that was downloaded.
     */
    @Override
    public void notifyLicenceDownloaded(Licence l) {
        for (LicenceListener listener : this.listeners) {
            try {
                listener.addLicence(l);
            } catch (Exception e) {
                this.logger.error(new StringBuilder(this.messages[7]).append(listener).append(this.messages[5]).toString(), e);
            }
        }
        this.logger.debug(this.messages[6]);
    }

    /**
     * Notification for a licence that was activated.
     */
    @Override
    public void notifyLicenceActivated(Licence l) {
        for (LicenceListener listener : this.listeners) {
            try {
                listener.activateLicence(l);
            } catch (Exception e) {
                this.logger.error(new StringBuilder(this.messages[16]).append(listener).append(this.messages[14]).toString(), e);
            }
        }
        this.logger.debug(this.messages[15]);
    }

    /**
     * Notification for a licence that was deactivated.
     */
    @Override
    public void notifyLicenceDeactivated(Licence l) {
        for (LicenceListener listener : this.listeners) {
            try {
                listener.deactivateLicence(l);
            } catch (Exception e) {
                this.logger.error(new StringBuilder(this.messages[19]).append(listener).append(this.messages[18]).toString(), e);
            }
        }
        this.logger.debug(this.messages[17]);
    }

    /**
     * Adds the given licences and notifies the listeners.
     * 
     * @uml.property name="licences"
     */
    @Override
    public void addLicences(List<Licence> licences) {
        if (licences == null) {
            return;
        }
        for (Licence pc : licences) {
            if (!this.licences.contains(pc)) {
                this.licences.add(pc);
            }
        }
        this.notifyLicencesUpdated(licences);
        this.logger.debug(this.messages[0]);
    }

    /**
     * Removes all licences.
     */
    @Override
    public void removeLicences() {
        for (Licence l : this.licences) {
            for (LicenceListener listener : this.listeners) {
                listener.removeLicence(l);
            }
        }
        this.licences.clear();
        this.logger.debug(this.messages[27]);
    }

    /**
     * Removes all licences assigned to the given licence key.
     * 
     * @param productId
     *            the licence key for which all licences are to be removed.
     */
    @Override
    public void removeLicences(String productId) {
        List<Licence> toRemove = new ArrayList<Licence>();
        for (Licence l : this.licences) {
            if (l.getProductId().equals(productId)) {
                toRemove.add(l);
            }
        }
        for (Licence l : toRemove) {
            this.licences.remove(l);
            for (LicenceListener listener : this.listeners) {
                listener.removeLicence(l);
            }
        }
        this.logger.debug(this.messages[23]);
    }

    @Override
    public void itemAdded(RegistryEvent e) {
        Object item = e.getItem();
        if (item instanceof LicenceService) {
            if (!this.mediators.contains(e.getItem())) {
                this.mediators.add((LicenceService) item);
            }
        }
    }

    @Override
    public void itemRemoved(RegistryEvent e) {
        this.mediators.remove(e.getItem());
    }

    @Override
    public void start() {
        this.licences = new ArrayList<Licence>();
        this.mediators = new ArrayList<LicenceService>();
        this.listeners = new HashSet<LicenceListener>();
        this.logger = Logger.getLogger(this.getClass());
        this.mediators = PoseidonRuntime.getInstance().getObjects(LicenceService.class);
        ((ObjectRegistry) PoseidonRuntime.getInstance().findService(ObjectRegistry.class)).addListener(this);
    }

    @Override
    public void stop() {
        ((ObjectRegistry) PoseidonRuntime.getInstance().findService(ObjectRegistry.class)).removeListener(this);
        this.licences.clear();
        this.mediators.clear();
        this.listeners.clear();
    }

    @Override
    public void setSWMonitoringEnabled(boolean enabled) {
        if (enabled ^ this.swMonitoringEnabled) {
            this.swMonitoringEnabled = enabled;
            this.notifyLicencesUpdated((ArrayList<Licence>) this.licences);
        }
    }

    @Override
    public boolean isSWMonitoringEnabled() {
        return this.swMonitoringEnabled;
    }
}
