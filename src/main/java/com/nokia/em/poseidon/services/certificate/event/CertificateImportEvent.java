package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;

public class CertificateImportEvent extends CertificateEvent {
	public CertificateImportEvent(Object source, X509Certificate cert, String alias) {
		super(source, cert, alias);
	}
}
