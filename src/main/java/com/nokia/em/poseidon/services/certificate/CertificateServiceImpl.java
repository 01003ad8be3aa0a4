package com.nokia.em.poseidon.services.certificate;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.event.EventTask;
import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.plugin.application.PluginApplication;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.certificate.event.AvailabilityEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateArrayEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateChainEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateCheckEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateImportEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateTrustEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateValidityEvent;
import com.nokia.em.poseidon.services.certificate.event.ChangeEvent2;
import com.nokia.em.poseidon.services.certificate.event.ConnectionEvent;
import com.nokia.em.poseidon.services.certificate.event.ExportEvent;
import com.nokia.em.poseidon.services.certificate.event.ExtendedServiceEvent;
import com.nokia.em.poseidon.services.certificate.event.ImportEvent;
import com.nokia.em.poseidon.services.certificate.event.KeyStoreLoadEvent;
import com.nokia.em.poseidon.services.certificate.event.LinkedEvent;
import com.nokia.em.poseidon.services.certificate.event.MediatorsEmptyEvent;
import com.nokia.em.poseidon.services.certificate.event.NamedServiceEvent;
import com.nokia.em.poseidon.services.certificate.event.RefreshEvent;
import com.nokia.em.poseidon.services.certificate.event.ShutdownEvent;
import com.nokia.em.poseidon.services.certificate.event.StartupEvent;
import com.nokia.em.poseidon.services.certificate.event.StatusMessageEvent;
import com.nokia.em.poseidon.services.certificate.event.ValidationEvent;
import com.nokia.em.poseidon.services.certificate.event.ValidationOutcomeEvent;
import com.nokia.em.poseidon.services.certificate.event.ValidationResultEvent;
import com.nokia.em.poseidon.services.certificate.event.ErrorEvent;
import com.nokia.em.poseidon.services.snapshot.SnapshotChangeListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.services.snapshot.SnapshotService;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes;
import com.nokia.em.poseidon.util.concurrency.TaskExecutor;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;

/**
 * Manages access request to load and store a certificate set to a keystore.
 */
public class CertificateServiceImpl implements Service, CertificateService, SnapshotService {

    private static final String encodedValueA;
    private static final String encodedValueB;
    private static final String[] encodedStrings;

    static {
        encodedValueA = decode("");
        encodedValueB = decode("");
        String[] strings = {
                "", "", "", "", "", "", "", "", "", "}q{]yx}jHd{:gFX\u007fzmEul:}@drq",
                "}q{]yx}jHd{:gFX\u007fzmEul:dLcmunL", "}q{]yx}jHd{:{Lqz[gEi0``]|{", "}q{]yx}jHd{:{Lqz[gEi0ylZc\u007fsl", "}q{]yx}jHd{:gFdLqdFf{p'DumghNu", "}q{]yx}jHd{:gFdM`f[uz:}@drq", "}q{]yx}jHd{:gFdLqdFf{p']yjxl", "}q{]yx}jHd{:gFdM`f[uz:dLcmunL", "", "", "",
                "", "", "", "", "", "", "", "", "}q{]yx}jHd{:gFdHue@t\u007f`lM>j}}Eu", "}q{]yx}jHd{:gFdHue@t\u007f`lM>sqzZqyq",
                "uqpZdqfl", "uqpZdqfl", "uqpZdqfl\u0007~q`FYupqm\u0007}{gzHw{", "uqpZdqfl\u0007~q`FYupqm\u0007dw`eL", "/:9", "jmyL", "]q{]yx}jHd{g", "mzhYcv{}", "}q{]yx}jHd{9l_up`", "",
                "]ugG\u007fj4jF`g4}Au>\u007flP0m`f[u>}g]\u007f>`aL0mzhYcv{}\u00130", "]{yPyps)]x{4bLi>g}Fb{4", "}q{]yx}jHd{:`D`qf}{u\u007fpFG|g:dLcmunL", "}q{]yx}jHd{:`D`qf}oqwxlM>j}}Eu", "}q{]yx}jHd{:`D`qf}{u\u007fpFG|g:}@drq", "}q{]yx}jHd{:`D`qf}oqwxlM>sqzZqyq" };
        for (int i = 0; i < strings.length; i++) {
            strings[i] = decode(strings[i]);
        }
        encodedStrings = strings;
    }

    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private Set<EventProcessor> mediators;
    private Set<EventProcessor> listeners;
    private Logger logger;
    private CertificateKeyStore certificateStore;
    private CertificateChecker certificateValidator;
    private SnapshotChangeListener snapshotChangeListener;
    private boolean snapshotCancelled;
    private TaskExecutor executor = TaskExecutor.getInstance();
    private ResourceNode messages;
    private Map<String, URL> settingsUrls;
    private X509Certificate[] currentChain;
    private List<X509Certificate[]> chainHistory;
    private Set<X509Certificate> allowedCerts;
    private Set<X509Certificate> blockedCerts;
    private boolean busy;
    private boolean pendingNotify;
    private ConcurrentLinkedQueue<CertificateArrayEvent> requestQueue;
    private CertificateArrayEvent currentRequest;
    private ValidationResultEvent lastResult;
    private boolean validating = false;
    private boolean suspended;
    private boolean configLoaded;

    @Override
    public void addListener(CertificateListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(CertificateListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void addMediator(CertificateMediator mediator) {
        synchronized (this.mediators) {
            this.mediators.add(mediator);
            mediator.processEvent(new ChangeEvent2(this));
            mediator.processEvent(new ImportEvent(this));
        }
    }

    @Override
    public void removeMediator(CertificateMediator mediator) {
        synchronized (this.mediators) {
            this.mediators.remove(mediator);
            processEvent(new ImportEvent(this));
        }
    }

    @Override
    public void setCertificateValidator(CertificateChecker validator) {
        this.certificateValidator = validator;
    }

    @Override
    public void processEvent(EventObject event) {
        if (event instanceof CertificateImportEvent) {
            handleImport((CertificateImportEvent) event);
            return;
        }
        if (event instanceof ChangeEvent2) {
            handleServiceStarted();
            return;
        }
        if (event instanceof CertificateCheckEvent) {
            handleStoreRequest((CertificateCheckEvent) event);
            return;
        }
        if (event instanceof CertificateChainEvent) {
            handleCertificateList((CertificateChainEvent) event);
            return;
        }
        if (event instanceof MediatorsEmptyEvent) {
            handleMediatorsEmpty((MediatorsEmptyEvent) event);
            return;
        }
        if (event instanceof CertificateArrayEvent) {
            processNextRequest((CertificateArrayEvent) event);
            return;
        }
        if (event instanceof CertificateTrustEvent) {
            dispatchEvent(listeners, event);
            return;
        }
        if (event instanceof StatusMessageEvent) {
            dispatchEvent(listeners, event);
            if (busy) {
                synchronized (mediators) {
                    mediators.notifyAll();
                }
            }
        } else {
            if (event instanceof KeyStoreLoadEvent) {
                handleSettings((KeyStoreLoadEvent) event);
                return;
            }
            if (event instanceof ValidationResultEvent) {
                handleValidationResult((ValidationResultEvent) event);
                return;
            }
            if (event instanceof AvailabilityEvent) {
                dispatchEvent(listeners, event);
                return;
            }
            if (event instanceof ImportEvent) {
                handleMediatorRemoved((ImportEvent) event);
                return;
            }
            if (event instanceof NamedServiceEvent) {
                handleValidationRequest((NamedServiceEvent) event);
                return;
            }
            if (event instanceof ExtendedServiceEvent) {
                dispatchEvent(listeners, event);
                return;
            }
            if (event instanceof StartupEvent) {
                dispatchEvent(mediators, event);
                return;
            }
            if (event instanceof ValidationEvent) {
                dispatchEvent(mediators, event);
                return;
            }
            if (event instanceof ErrorEvent) {
                dispatchEvent(mediators, event);
                return;
            }
            if (event instanceof CertificateValidityEvent) {
            	dispatchEvent(listeners, event);
            	return;
            }
            if (event instanceof ShutdownEvent) {
            	dispatchEvent(listeners, event);
            	return;
            }
            if (event instanceof ConnectionEvent) {
            	dispatchEvent(mediators, event);
            	return;
            }
            if (event instanceof LinkedEvent) {
            	dispatchEvent(listeners, event);
            	return;
            }
            if (event instanceof RefreshEvent) {
            	dispatchEvent(mediators, event);
            	return;
            }
            if (event instanceof ExportEvent) {
                handleCancelRequest((ExportEvent) event);
            }
        }
    }

    private void handleCancelRequest(ExportEvent cancelEvent) {
        if (busy) {
            for (CertificateArrayEvent queued : requestQueue) {
                if (queued.getSource().equals(cancelEvent.getSource())) {
                    requestQueue.remove(queued);
                }
            }
            if (pendingNotify) {
                dispatchEvent(mediators, cancelEvent);
            }
        }
    }

    private void handleChainRequest(CertificateArrayEvent request) {
        logger.debug(encodedStrings[24] + request.getSource());
        currentRequest = request;
        if (currentChain != null) {
            if (!isSameChain(currentChain, request.getCertificates())) {
                logger.debug(encodedStrings[23]);
                logChainDetails(request);
                if (allowedCerts != null) {
                    if (isInCertSet(request.getCertificates(), allowedCerts)) {
                        logger.debug(encodedStrings[22]);
                        dispatchEvent(mediators, new ValidationResultEvent(request, 1));
                        busy = false;
                        processNextRequest(requestQueue.poll());
                        return;
                    }
                }
                if (blockedCerts != null) {
                    if (isInCertSet(request.getCertificates(), blockedCerts)) {
                        logger.debug(encodedStrings[19]);
                        dispatchEvent(mediators, new ValidationResultEvent(request, 1));
                        busy = false;
                        processNextRequest(requestQueue.poll());
                        return;
                    }
                }
                if (isKnownChain(request.getCertificates())) {
                    logger.debug(encodedStrings[26]);
                    dispatchEvent(mediators, new ValidationResultEvent(request, 1));
                    busy = false;
                    processNextRequest(requestQueue.poll());
                    return;
                } else if (!validating && buildChainMap(request).isEmpty()) {
                    logger.debug(encodedStrings[25]);
                    currentChain = request.getCertificates();
                    chainHistory.add(currentChain);
                    lastResult = new ValidationResultEvent(request, 1);
                    dispatchEvent(mediators, lastResult);
                    busy = false;
                    processNextRequest(requestQueue.poll());
                    return;
                }
                logger.debug(encodedStrings[27]);
                Map<Integer, X509Certificate[]> resultMap = buildChainMap(request);
                resultMap.put(11, request.getCertificates());
                currentChain = request.getCertificates();
                dispatchEvent(mediators, new ValidationOutcomeEvent(request.getSource(), request.getCertificates(), resultMap, null));
                pendingNotify = true;
                return;
            } else {
                if (lastResult != null && lastResult.getResult() == 4) {
                    logger.debug(encodedStrings[21]);
                    Map<Integer, X509Certificate[]> resultMap = buildChainMap(request);
                    resultMap.put(11, request.getCertificates());
                    suspended = false;
                    handleChainResult(request, resultMap);
                    return;
                } else if (lastResult != null) {
                    logger.debug(encodedStrings[20] + lastResult.getResult());
                    dispatchEvent(mediators, new ValidationResultEvent(request, lastResult.getResult()));
                }
            }
            busy = false;
            processNextRequest(requestQueue.poll());
        } else {
            handleChainResult(request, buildChainMap(request));
        }
    }

    private void handleChainResult(CertificateArrayEvent request, Map<Integer, X509Certificate[]> resultMap) {
        if (resultMap.isEmpty()) { //chain valid
            logger.debug(encodedStrings[18]);
            currentChain = request.getCertificates();
            chainHistory.add(currentChain);
            lastResult = new ValidationResultEvent(request, 1);
            dispatchEvent(mediators, lastResult);
            busy = false;
            processNextRequest(requestQueue.poll());
            return;
        } else {
            logger.debug(encodedStrings[17]);
            currentChain = request.getCertificates();
            dispatchEvent(mediators, new ValidationOutcomeEvent(this, request.getCertificates(), resultMap, certificateValidator.getException()));
            pendingNotify = true;
        }
    }

    private Map<Integer, X509Certificate[]> buildChainMap(CertificateArrayEvent request) {
        Map<Integer, X509Certificate[]> resultMap = new HashMap<Integer, X509Certificate[]>();
        if (certificateValidator == null) {
            certificateValidator = new CertificateChainValidator();
        }
        certificateValidator.setKeyStore(certificateStore.getKeyStore());
        try {
            resultMap = certificateValidator.validate(request.getAlias(), request.getCertificates());
        } catch (Exception e) {
            if (resultMap == null) {
                resultMap = new HashMap<Integer, X509Certificate[]>();
            }
            resultMap.put(8, request.getCertificates());
            logger.error(encodedStrings[0] + e);
        }
        return resultMap;
    }

    private boolean isKnownChain(X509Certificate[] newChain) {
        boolean match = false;
        for (X509Certificate[] old : chainHistory) {
            for (int i = 0; i < newChain.length; i++) {
                if (newChain[i] != null) {
                    if (i < old.length) {
                        if (i == 0 && newChain[i].equals(old[i])) { // only an accepted leaf makes a chain known
                            match = true;
                        }
                    }
                }
            }
        }
        return match;
    }

    private boolean isSameChain(X509Certificate[] oldChain, X509Certificate[] newChain) {
        if (oldChain.length != newChain.length) {
            return false;
        }
        for (int i = 0; i < oldChain.length; i++) {
            if (oldChain[i] == null) {
                continue;
            }
            if (!oldChain[i].equals(newChain[i])) {
                return false;
            }
        }
        return true;
    }

    private boolean isInCertSet(X509Certificate[] certs, Set<X509Certificate> checkSet) {
        if (checkSet != null) {
            if (checkSet.contains(certs[0])) {
                if (certs.length > 1) {
                    if (checkSet.contains(certs[1])) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void processNextRequest(CertificateArrayEvent e) {
        if (e == null) {
            return;
        }
        if (currentChain == null) {
            logChainDetails(e);
        }
        if (busy) {
            logger.debug(encodedStrings[8]);
            requestQueue.offer(e);
            return;
        }
        busy = true;
        handleChainRequest(e);
    }

    private void logChainDetails(CertificateArrayEvent request) {
        try {
            String clazz = request.getSource().getClass().getName();
            X509Certificate[] certs = request.getCertificates();
            StringBuilder details = new StringBuilder();
            for (int i = 0; i < certs.length; i++) {
                if (certs[i] != null) {
                    details.append(encodedStrings[4] + i + certs[i].toString());
                } else {
                    details.append(encodedStrings[3] + i + encodedStrings[1]);
                }
            }
            logger.debug(encodedStrings[6] +
                    clazz +
                    encodedStrings[7] + certs.length + encodedStrings[5] +
                    details.toString());
        } catch (Exception e) {
            logger.error(encodedStrings[2], e);
        }
    }

    private void handleValidationResult(ValidationResultEvent e) {
        if (e.getResult() == 3) {
            storeChainRoot();
        }
        if (e.getResult() == 2 || e.getResult() == 1) {
            chainHistory.add(currentChain);
        }
        if (e.getResult() == 4) {
            suspended = true;
        }
        if (suspended) {
            lastResult = new ValidationResultEvent(currentRequest, 4);
            dispatchEvent(mediators, lastResult);
            busy = false;
            pendingNotify = false;
            processNextRequest(requestQueue.poll());
            return;
        }
        lastResult = new ValidationResultEvent(currentRequest, e.getResult());
        dispatchEvent(mediators, lastResult);
        busy = false;
        pendingNotify = false;
        processNextRequest(requestQueue.poll());
    }

    private void handleCertificateList(CertificateChainEvent e) {
        if (allowedCerts == null) {
            allowedCerts = new CopyOnWriteArraySet<X509Certificate>();
        }
        if (e.isTrusted()) {
            blockedCerts = new CopyOnWriteArraySet<X509Certificate>();
            blockedCerts.add(e.getLeaf());
        } else if (e.getCertificates() != null) {
            allowedCerts.add(e.getLeaf());
            for (int i = 0; i < e.getCertificates().size(); i++) {
                allowedCerts.add(e.getCertificates().get(i));
            }
        } else {
            allowedCerts.add(e.getLeaf());
        }
        dispatchEvent(listeners, e);
        if (busy) {
            synchronized (mediators) {
                mediators.notifyAll();
            }
        }
    }

    private void handleMediatorsEmpty(MediatorsEmptyEvent e) {
        if (mediators.isEmpty()) {
            dispatchEvent(listeners, new StatusMessageEvent(this, 1, messages.getString(encodedStrings[9]), messages.getString(encodedStrings[10])));
        } else {
            dispatchEvent(mediators, e);
        }
    }

    private void handleServiceStarted() {
        dispatchEvent(mediators, new ChangeEvent2(this));
        // a key store that could not be read lists nothing
        List<X509Certificate> chains = certificateStore.getKeyStore() == null ? Collections.<X509Certificate>emptyList()
                : certificateStore.getCertificates();
        if (!chains.isEmpty()) {
            dispatchEvent(listeners, new CertificateChainEvent(this, true, chains, null));
        }
    }

    private void handleStoreRequest(CertificateCheckEvent e) {
        if (!e.isValid()) {
            if (mediators.isEmpty()) {
                dispatchEvent(listeners, new StatusMessageEvent(this, 1, messages.getString(encodedStrings[14]), messages.getString(encodedStrings[16])));
                return;
            }
            dispatchEvent(mediators, e);
        } else if (!configLoaded) {
            X509Certificate certificate = e.getCertificate();
            String alias = e.getAlias();
            try {
                certificateStore.removeCertificate(certificate, alias);
                dispatchEvent(listeners, new CertificateTrustEvent(this, certificate, alias, true));
            } catch (Exception err) {
                StatusMessageEvent statusEvent = new StatusMessageEvent(this, 0, messages.getString(encodedStrings[15]), messages.getString(encodedStrings[13]));
                statusEvent.setException(err);
                dispatchEvent(listeners, statusEvent);
            }
        } else {
            dispatchEvent(listeners, new StatusMessageEvent(this, 1, messages.getString(encodedStrings[11]), messages.getString(encodedStrings[12])));
        }
    }

    private void handleSettings(KeyStoreLoadEvent e) {
        settingsUrls = e.getUrls();
        configLoaded = (settingsUrls != null);
        if (configLoaded && settingsUrls.get(encodedStrings[30]) != null) {
            certificateStore.open(settingsUrls.get(encodedStrings[31]).getPath(), null);
        } else if (e.getName() != null) {
            if (!certificateStore.open(e.getName(), e.getPassword())) {
                dispatchEvent(listeners, new StatusMessageEvent(this, 0, messages.getString(encodedStrings[33]), messages.getString(encodedStrings[32])));
            }
        }
        if (e.isReadOnly()) {
            currentChain = null;
            chainHistory.clear();
            suspended = false;
            if (allowedCerts != null) {
                allowedCerts.clear();
            }
            if (blockedCerts != null) {
                blockedCerts.clear();
            }
        }
    }

    private void handleValidationRequest(NamedServiceEvent e) {
        if (mediators.isEmpty()) {
            dispatchEvent(
                    listeners,
                    new StatusMessageEvent(
                            this,
                            1,
                            messages.getString(encodedStrings[28]),
                            messages.getString(encodedStrings[29])));
            return;
        }
        dispatchEvent(mediators, e);
    }

    private void handleMediatorRemoved(ImportEvent e) {
        dispatchEvent(mediators, e);
        if (mediators.isEmpty()) {
            dispatchEvent(listeners, new AvailabilityEvent(this, AvailabilityEvent.State.NOT_AVAILABLE));
        }
    }

    private void handleImport(CertificateImportEvent e) {
        if (configLoaded) {
            dispatchEvent(listeners, new StatusMessageEvent(this, 1, messages.getString(encodedStrings[44]), messages.getString(encodedStrings[42])));
            return;
        }
        try {
            certificateStore.open(e.getName(), e.getPassword());
            List<X509Certificate> chains = certificateStore.getCertificates();
            if (!chains.isEmpty()) {
                dispatchEvent(listeners, new CertificateChainEvent(this, true, chains, null));
            }
        } catch (Exception err) {
            StatusMessageEvent statusEvent = new StatusMessageEvent(this, 0, messages.getString(encodedStrings[43]), messages.getString(encodedStrings[45]));
            statusEvent.setException(err);
            dispatchEvent(listeners, statusEvent);
        }
    }

    private void storeChainRoot() {
        chainHistory.add(currentChain);
        int rootCertIndex = currentChain.length - 1;
        X509Certificate rootCert = currentChain[rootCertIndex];
        if (rootCert.getBasicConstraints() != -1) {
            try {
                rootCert.verify(rootCert.getPublicKey());
                certificateStore.addCertificate(rootCert, null);
            } catch (Exception e) {
                return;
            }
        }
    }

    private void dispatchEvent(Collection<EventProcessor> trustedEventProcessors, EventObject evt) {
        synchronized (trustedEventProcessors) {
            logger.debug(encodedStrings[39] + evt.getClass().getSimpleName());
            for (EventProcessor listener : trustedEventProcessors) {
                executor.execute(new EventTask(listener, evt, encodedStrings[38]));
            }
        }
    }

    private void copySettingsFile(String keyStorePath, URL snapshotUrl) {
        try {
            logger.debug(encodedStrings[41] + keyStorePath);
            File keyStoreFile = new File(keyStorePath);
            File file = null;
            try {
                file = new File(snapshotUrl.toURI());
            } catch (URISyntaxException e) {
                // fall back to the URL's file part
                file = new File(snapshotUrl.getFile());
            }
            file = new File(file, keyStoreFile.getName());
            FileCopier.copy(file, keyStoreFile);
        } catch (Exception e) {
            logger.error(encodedStrings[40], e);
        }
    }

    @Override
    public void start() {
        listeners = new HashSet<EventProcessor>();
        mediators = new HashSet<EventProcessor>();
        logger = Logger.getLogger(getClass());
        certificateStore = new CertificateKeyStore();
        certificateStore.keyStorePath = new File(PoseidonRuntime.getInstance().getHomeDirectory(),
                certificateStore.fileName).getPath();
        chainHistory = new ArrayList<X509Certificate[]>();
        messages = LocalizerFactory.getInstance().getResourceNode(this.getClass());
        requestQueue = new ConcurrentLinkedQueue<CertificateArrayEvent>();
        PoseidonRuntime.getInstance().registerObject(this);
    }

    @Override
    public void stop() {
        listeners.clear();
        mediators.clear();
        PoseidonRuntime.getInstance().unregisterObject(this);
    }

    @Override
    public void addSnapshotChangeListener(SnapshotChangeListener listener) {
        snapshotChangeListener = listener;
    }

    @Override
    public void cancelSnapshotSaving() {
        snapshotCancelled = true;
    }

    @Override
    public ProgressStep getSnapshotSavingTasks(SnapshotTypes.SnapshotDescriptor saveSnaphotHint) {
        return null;
    }

    @Override
    public void removeSnapshotChangeListener(SnapshotChangeListener listener) {
        if (listener.equals(snapshotChangeListener)) {
            snapshotChangeListener = null;
        }
    }

    @Override
    public void saveSnapshot(URL snapshotUrl, SnapshotTypes.SnapshotDescriptor saveSnaphotHint) {
        copySettingsFile(certificateStore.keyStorePath, snapshotUrl);
        if (snapshotCancelled) {
            snapshotChangeListener.savingCancelled(this);
        } else {
            snapshotChangeListener.savingCompleted(this);
        }
        snapshotCancelled = false;
    }

    @Override
    public boolean stillAlive() {
        return true;
    }

    @Override
    public PluginApplication getDescription() {
        PluginApplication application = new PluginApplication(encodedStrings[36], encodedStrings[34]);
        application.addProperty(encodedStrings[35], encodedStrings[37]);
        return application;
    }

    @Override
    public List<SnapshotItem> getModules() {
        return Collections.singletonList(new SnapshotItem(encodedStrings[36], encodedStrings[36], true));
    }

}
