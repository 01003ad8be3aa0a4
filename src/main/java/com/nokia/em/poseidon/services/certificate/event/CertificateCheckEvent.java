/*
 * Certificate event that adds a validity flag, fixed in the constructor and read through isValid.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;

public class CertificateCheckEvent extends CertificateEvent {
	private boolean valid;
	public CertificateCheckEvent(Object source, X509Certificate cert, String alias, boolean valid) {
		super(source, cert, alias);
		this.valid = valid;
	}
	public boolean isValid() {
		return this.valid;
	}
}
