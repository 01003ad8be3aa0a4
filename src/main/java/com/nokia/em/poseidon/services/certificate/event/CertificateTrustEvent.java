/*
 * Certificate event that adds a trusted flag, fixed at construction and read through isTrusted.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;

public class CertificateTrustEvent extends CertificateEvent {
	private boolean trusted;
	public CertificateTrustEvent(Object source, X509Certificate cert, String alias, boolean trusted) {
		super(source, cert, alias);
		this.trusted = trusted;
	}
	public boolean isTrusted() {
		return this.trusted;
	}
}
