/*
 * Contract for certificate checkers, whose validate returns the problems found as a map from
 * problem code to the affected certificates.
 */
package com.nokia.em.poseidon.services.certificate;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;

public interface CertificateChecker {

	public Map<Integer, X509Certificate []> validate(String host, X509Certificate ... certs);

	public void setKeyStore( KeyStore keyStore );
	
    public Exception getException();

}
