package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;
import java.util.Map;

/**
 * Problems found in a certificate chain, keyed by problem code, for the mediators to decide on.
 */
public class ValidationOutcomeEvent extends java.util.EventObject {

	private X509Certificate[] certificates;
	private Exception exception;
	private Map<Integer, X509Certificate[]> problems;

	public ValidationOutcomeEvent(Object source, X509Certificate[] certs, Map<Integer, X509Certificate[]> problems, Exception exception) {
		super(source);
		this.certificates = certs;
		this.exception = exception;
		this.problems = problems;
	}

	public Map<Integer, X509Certificate[]> getProblems() {
		return problems;
	}

	public X509Certificate[] getCertificates() {
		return certificates;
	}

	public Exception getException() {
		return exception;
	}
}
