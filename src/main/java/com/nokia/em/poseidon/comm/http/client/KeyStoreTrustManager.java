/*
 * Checks server certificate chains against a key store read from a path and password, loading the
 * store and building a delegate X509 trust manager only when first needed. checkServerTrusted and
 * getAcceptedIssuers each load the store while it is still null, and checkServerTrusted also
 * builds the delegate; initTrustManager can be called earlier to do both up front. Log messages
 * and the factory algorithm name come from a static table filled once when the class loads.
 */
package com.nokia.em.poseidon.comm.http.client;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.comm.http.HttpNetUtils;

/**
 * TrustManager class to handle SSL sockets
 */
public class KeyStoreTrustManager implements X509TrustManager {
	private Logger log = Logger.getLogger(getClass());
	/**
	 * Stays null until a load succeeds, so a failed load is retried by the next call that needs
	 * the store.
	 */
	private KeyStore keyStore;
	/**
	 * Delegate kept from the factory; null until initTrustManager succeeds.
	 */
	private X509TrustManager trustManager;
	private String keyStorePath;
	private char[] password;
	private static final String[] strings;

	static {
		String[] encoded = { "M=O+", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	/**
	 * Reverses the XOR scrambling of a string constant
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 29;
				break;
			case 1:
				key = 118;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 115;
				break;
			default:
				key = 58;
				break;
			}
			// XOR undoes itself, so each char is restored with the key picked by its position
			// modulo 5.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public KeyStoreTrustManager(String keyStorePath, char[] password) {
		this.keyStorePath = keyStorePath;
		this.password = password;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Ignore
	}

	/**
	 * Checks if the certificate presented by server exists in the trust store
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// If initTrustManager fails, trustManager stays null and the call below throws a
		// NullPointerException, which the generic catch wraps in a CertificateException.
		if (keyStore == null) {
			loadKeyStore();
		}

		if (trustManager == null) {
			initTrustManager();
		}

		try {
			trustManager.checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			log.debug(strings[3], e);
			throw e;
		} catch (Exception e) {
			log.error(strings[4], e);
			throw new CertificateException(e);
		}
	}

	/**
	 * Returns certificates that are loaded to the trust store
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			if (keyStore == null) {
				loadKeyStore();
			}

			List<X509Certificate> x509Certificates = new ArrayList<X509Certificate>();
			Enumeration<String> aliases = keyStore.aliases();

			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				Certificate certificate = keyStore.getCertificate(alias);

				// A non-X509 entry makes this cast throw, which the catch turns into an empty
				// array.
				x509Certificates.add((X509Certificate) certificate);
			}

			return x509Certificates.toArray(new X509Certificate[x509Certificates.size()]);
		} catch (Exception e) {
			log.error(e);
		}

		// Also reached when the store could not be loaded, since aliases() on a null keyStore
		// throws.
		return new X509Certificate[0];
	}

	/**
	 * Loads the trust store
	 */
	private void loadKeyStore() {
		try {
			keyStore = HttpNetUtils.loadKeyStore(keyStorePath, password);
		} catch (Exception e) {
			log.error(strings[2], e);
		}
	}

	/**
	 * Initializes the trust manager
	 */
	public void initTrustManager() {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(strings[0]);

			if (keyStore == null) {
				loadKeyStore();
			}
			// loadKeyStore only logs its failures, so null here means loading failed; the
			// exception goes to the catch and leaves trustManager null.
			if (keyStore == null) {
				throw new KeyStoreException(keyStorePath);
			}

			trustManagerFactory.init(keyStore);
			// The factory is initialized from the loaded store, and only its first trust manager
			// is kept.
			trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
		} catch (Exception e) {
			log.error(strings[1], e);
		}
	}
}
