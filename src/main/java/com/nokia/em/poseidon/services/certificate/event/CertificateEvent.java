/*
 * Base event holding a certificate and its alias, both fixed at construction, plus a public static
 * flag that other event constructors read and change.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;
import java.util.EventObject;

/**
 * Abstract base class for all certificate management related events.
 *
 */
public abstract class CertificateEvent extends EventObject {

    private X509Certificate certificate;
    private String alias;
    /**
     * Static, so one value is shared by every event; CertificateServiceEvent constructors read it
     * and may invert it.
     */
    public static boolean checked;
    public CertificateEvent(final Object source, final X509Certificate cert, final String alias) {
        super(source);
        this.certificate = cert;
        this.alias = alias;
    }
    public X509Certificate getCertificate() {
        return this.certificate;
    }
    public String getAlias() {
        return this.alias;
    }
}
