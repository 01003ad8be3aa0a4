/*
 * Certificate event for an import, built either from a certificate and alias or from a name and
 * password; in the second form, certificate and alias stay null.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;

public class CertificateImportEvent extends CertificateEvent {
	public CertificateImportEvent(Object source, X509Certificate cert, String alias) {
		super(source, cert, alias);
	}
	private String name;
	private char[] password;
	public CertificateImportEvent(Object source, String name, char[] password) {
		super(source, null, null);
		this.name = name;
		this.password = password;
	}
	public String getName() {
		return this.name;
	}
	public char[] getPassword() {
		return this.password;
	}
}
