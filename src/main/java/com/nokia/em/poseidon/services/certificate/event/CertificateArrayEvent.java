/*
 * Event carrying an array of X509 certificates and an alias; only the array can be replaced after
 * construction, through its setter.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;

public class CertificateArrayEvent extends java.util.EventObject {

	private X509Certificate[] certificates;
	private String alias;
	 
	public CertificateArrayEvent(Object source, X509Certificate[] certs, String alias) {
		super(source);
		// The array reference is stored as given, so changes the caller makes to its elements show
		// through getCertificates.
		this.certificates = certs; 
		this.alias = alias;
	}

	
	public X509Certificate[] getCertificates() {
		return certificates;
	}

	public String getAlias() {
		return alias;
	}
	
	public void setCertificates(X509Certificate[] certificates) {
		this.certificates = certificates;
	}
}
