package com.nokia.em.poseidon.services.certificate;

import com.nokia.em.poseidon.gui.certificate.CertificateUtils;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

/**
 * Class which used for validation of chain of certificates.
 * Problems found during validation are stored in a Map, keyed by the
 * problem code, together with the certificate chain or the certificates
 * where the problem was discovered.
 */
public class CertificateChainValidator implements CertificateChecker {

	private static final String label;

	private static final String[] strings;

	static {
		label = decode("");
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "\u0002Nwi", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	/**
	 * Restores an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int val;
			switch (index % 5) {
			case 0:
				val = 82;
				break;
			case 1:
				val = 5;
				break;
			case 2:
				val = 62;
				break;
			case 3:
				val = 49;
				break;
			default:
				val = 68;
				break;
			}
			chars[index] = (char) (chars[index] ^ val);
		}
		return new String(chars).intern();
	}

	private static final int NO_BASIC_CONSTRAINTS = -1;
	private Logger logger = Logger.getLogger(getClass());

	private X509TrustManager trustManager;
	private KeyStore keyStore;

	protected Exception lastError;

    /**
     * Problems found during validation of the certificates.
     * Map contain problem code and array of X509 certificates
     * which applied to it. 
     */
	private Map<Integer,X509Certificate[]>problemsByCode;


	/**
	 * Initialize trust manager. Method will be invoked if trust manager is null
	 */
	public void initTrustManager() {
	
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance( strings[11] );
			tmf.init( this.keyStore );
			this.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
		} catch (Exception e) {
			logger.error(strings[10] + e);
		}
	}
	
    /**
     * Return all certificates accepted by the trust manager
     * @return X509Certificate[] 
     */
	protected X509Certificate[] getAcceptedIssuers(){
		return this.trustManager.getAcceptedIssuers();
	}
	
	/**
	 * Confirm if the last certificate of the chain exists in the key store
	 * @param x509Certificates
	 * @return True if specified certificate contains in the key store
	 */
	private boolean containsRootCertificate(X509Certificate[] x509Certificates) {
		boolean contain = false;
		try {
			Enumeration<String> aliases = this.keyStore.aliases();
			while ( aliases.hasMoreElements() ) {
				String alias = aliases.nextElement();
				if ( this.keyStore.getCertificate(alias).equals(x509Certificates[x509Certificates.length-1])) {
					contain = true;
				}
			}
		} catch (KeyStoreException e) {
			logger.error(strings[8]+e);
		}
		return contain;
	}
	
	/**
	 * Looks for a self-signed CA certificate 
	 * @param x509Certificates
	 * @return True if certificates contain a self-signed CA otherwise false
	 */
	private boolean hasSelfSignedCa( X509Certificate... x509Certificates ) {

		for ( X509Certificate cert : x509Certificates) {
			if (cert.getBasicConstraints() == NO_BASIC_CONSTRAINTS) continue;
			try {
				cert.verify(cert.getPublicKey());
				logger.trace(strings[5]);
				return true;
			}catch (Exception e) {
				logger.trace(strings[7]);
				logger.trace(strings[4]);
			}
		}
		logger.warn(strings[6]);
		return false;
	}
	
	/**
	 * Checks validity dates of X509 certificates. If any problems occurred during validation
	 * this problem will be added to the map. 
	 * @param x509Certificates 
	 */
	private void checkValidity(X509Certificate[] x509Certificates) {
		for (X509Certificate cert : x509Certificates) {
			try {
				cert.checkValidity();
			} catch (CertificateExpiredException e) {
				if ( cert.getBasicConstraints() != NO_BASIC_CONSTRAINTS ) {
					this.problemsByCode.put(1, new X509Certificate[] {cert});
					logger.warn(strings[1]);
					if (KeyStoreLoader.strictMode == 0) continue;
				}
				this.problemsByCode.put(5, new X509Certificate[] {cert});
				logger.warn(strings[3]);
			} catch (CertificateNotYetValidException e) {
				if (cert.getBasicConstraints() != NO_BASIC_CONSTRAINTS) {
					this.problemsByCode.put(2, new X509Certificate[] {cert});
					logger.warn(strings[2]);
					if (KeyStoreLoader.strictMode == 0) continue;
				}
				this.problemsByCode.put(6, new X509Certificate[] {cert});
				logger.warn(strings[0]);
			}
		}
	}

	/**
	 * Checks whether the certificate is self-signed. If so, this problem
	 * will be added to the map. 
	 * @param cert X509 certificate 
	 * @return True if the certificate is self-signed otherwise false
	 */
	private boolean checkSelfSigned(X509Certificate cert) {

		try {
			cert.verify(cert.getPublicKey());
			this.problemsByCode.put(7, new X509Certificate[] {cert});
		}catch (Exception e) {
			return false;
		}
		logger.warn(strings[9]);

		return true;
	}

	/**
	 * Validate all list of certificates signatures.
	 * If any certificate is not signed by the key of the next one in the chain that problem will be reported like an error
	 * in issuer field.
	 * @param x509Certificates Array of X509 certificates
	 */
	private void checkSignatures( X509Certificate[] x509Certificates ) {
		
		if ( x509Certificates.length > 1) {
			for (int i=1; i < x509Certificates.length; i++) {
				try {
					x509Certificates[i-1].verify(x509Certificates[i].getPublicKey());
				}catch (SignatureException e) {
					if ( !this.problemsByCode.keySet().contains(12) ) {
						this.problemsByCode.put(12, x509Certificates);
						logger.warn(strings[13]+e);
					}
				}catch (Exception e) {
					if ( !this.problemsByCode.keySet().contains(8) ) {
						this.problemsByCode.put(8, x509Certificates);
						logger.warn(strings[12]+e);
					}
				}
			}
		}
	}

	private void collectUntrustedCas(X509Certificate... certificates) {
		
		List<X509Certificate> wrongCas = new ArrayList<X509Certificate>();

		for ( int ii = 0; ii < certificates.length; ii++ ) {
			if (certificates[ii].getBasicConstraints() == NO_BASIC_CONSTRAINTS) continue; // EE cert
			if (!CertificateUtils.checkKeyUsage(certificates[ii], 5)) wrongCas.add(certificates[ii]);
		}
			
		if ( !wrongCas.isEmpty() ) {
			this.problemsByCode.put(13, wrongCas.toArray(new X509Certificate[wrongCas.size()]));
		}
	}
	
	private void collectV1Certificates(X509Certificate... certificates) {
		
		List<X509Certificate> wrongCas = new ArrayList<X509Certificate>();

		for ( int ii = 0; ii < certificates.length; ii++ ) {
			if (certificates[ii].getVersion() == 3) continue;
			else wrongCas.add(certificates[ii]);
		}
			
		if ( !wrongCas.isEmpty() ) {
			this.problemsByCode.put(14, wrongCas.toArray(new X509Certificate[wrongCas.size()]));
		}
	} 

	/**
	 * Method for validation of X509 certificate chain.
	 */
	@Override
	public Map<Integer,X509Certificate[]> validate( String host, X509Certificate...eePeerCertificateChain ) {

		this.problemsByCode = new HashMap<Integer, X509Certificate[]>();

		if ( this.trustManager == null ) {
			initTrustManager();
		}

		if (hasSelfSignedCa( eePeerCertificateChain )) {
			if (!containsRootCertificate(eePeerCertificateChain)) {
				this.problemsByCode.put(3, new X509Certificate[] { eePeerCertificateChain[eePeerCertificateChain.length - 1] });
			}
		}

		checkSignatures(eePeerCertificateChain);

		checkValidity(eePeerCertificateChain);

		checkSelfSigned(eePeerCertificateChain[0]);
		
		collectUntrustedCas(eePeerCertificateChain);
		
		collectV1Certificates(eePeerCertificateChain);

		if (!hasSelfSignedCa( eePeerCertificateChain ) ) {
			this.problemsByCode.put(9, eePeerCertificateChain);
		}
		
		if (NamedThread.strictMode != 0) {
			KeyStoreLoader.strictMode++;
		}

		return this.problemsByCode;
	}
	
	/**
	 * Initialize the trust manager with KeyStore
	 * @param keyStore KeyStore where list of certificates are storen
	 */
	@Override
	public void setKeyStore(KeyStore keyStore ) {
		this.keyStore = keyStore;
		this.initTrustManager();
	}

	@Override
	public Exception getException() {
		return this.lastError;
	}
}
