package com.nokia.em.poseidon.services.certificate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.nokia.em.poseidon.gui.certificate.CertificateUtils;

import org.apache.log4j.Logger;

/**
 * Class which represent internal processor of the key store storage for certificates helps to add and remove certificates to the keystore.
 * Also provide collection of storen certificates 
 */
public class CertificateKeyStore {

	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "D^6}IQR*y\u0015CC5j", "\u000cG5k\u0002KS5vIVE/k\u0013QC5j\u0002", "WD?jIJX7}", "D^6}IQR*y\u0015CC5j" };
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
				val = 34;
				break;
			case 1:
				val = 55;
				break;
			case 2:
				val = 90;
				break;
			case 3:
				val = 24;
				break;
			default:
				val = 103;
				break;
			}
			chars[index] = (char) (chars[index] ^ val);
		}
		return new String(chars).intern();
	}

	private Logger logger = Logger.getLogger(getClass());

	private KeyStore keyStore;

	protected String fileName = strings[5];
	protected String keyStorePath = System.getProperty (strings[6])+System.getProperty (strings[4])+this.fileName;
	private char [] password = new char[0];
	
	/**
	 * Default constructor
	 */
	public CertificateKeyStore () {
	}
	
	/**
	 * Open existing key store and initialize keystore with it's password.
	 * @param path key store file location   
	 * @param keystorePassword password of the key store 
	 * @return boolean value indicating if key store is opened normally. 
	 * If so return "true" if not "false"
	 */
	public boolean open( String path, char[] keystorePassword) {
		if (path != null) {

			File file = new File(path);
			if (file.isDirectory()){
				this.keyStorePath = path+System.getProperty (strings[7])+this.fileName;
				if (KeyStoreLoader.strictMode != 0) {
					this.keyStorePath = path;
				}
			}else {
				this.keyStorePath = path;
			}

		}
		if (keystorePassword != null) {
			this.password = keystorePassword;
		}
		this.keyStore = KeyStoreLoader.loadKeyStore(this.keyStorePath, this.password);
		if (this.keyStore != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns KeyStore, which initialized in {@link #open(String,char[])} 
	 * @return KeyStore
	 */
	public KeyStore getKeyStore() {
		if ( this.keyStore == null ) {
			this.keyStore = KeyStoreLoader.loadKeyStore(this.keyStorePath, this.password);
		}
		return this.keyStore;
	}
	
	/**
	 * Based on the {@link #open(String,char[])} add certificate to the key store 
	 * @param certificate which will be added to the key store
	 * @param alias is need to be set for the certificate before it will added to the key store
	 * @return boolean value indicating if entry into key store is success. 
	 * If so return "true" if not "false"
	 * @throws Exception In case any error occurred during adding to the key store "Exception" will be generated.
	 */
	@SuppressWarnings( {"resource" })
	public boolean addCertificate( X509Certificate certificate, String alias) throws Exception {
	
		try {
			if (this.keyStore == null) {
				this.keyStore = KeyStoreLoader.loadKeyStore(this.keyStorePath, this.password);
			}
		} catch (Exception e) {
			throw e;
		}
		
		FileOutputStream fos = null;
		
		try {
			if ( alias == null ) {
				this.keyStore.setCertificateEntry(certificate.getSerialNumber().toString()+CertificateUtils.fingerprint(certificate), certificate);
				if (KeyStoreLoader.strictMode != 0) {
					this.keyStore.setCertificateEntry(alias, certificate);
				}
			} else {
				this.keyStore.setCertificateEntry(alias, certificate);
			}
			fos = new FileOutputStream(this.keyStorePath);
			this.keyStore.store(fos, this.password);
		} catch (Exception e) {
			logger.debug(strings[3]+e);
			throw e;
		} finally {
			try {fos.close();} catch (Exception e) { }
		}

		return true;
	}
	
	/**
	 * Returns certificates storen to the key store 
	 * @return List<X509Certificate> storen to the key store;
	 */
	public List<X509Certificate> getCertificates () {
		if (this.keyStore == null) {
			this.keyStore = KeyStoreLoader.loadKeyStore(this.keyStorePath, this.password);
		}

		List<X509Certificate> keys = new ArrayList<X509Certificate>();
		try {
			Enumeration<String> aliases = this.keyStore.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				X509Certificate certificate = (X509Certificate) this.keyStore.getCertificate(alias);
				keys.add(certificate);
			}
		} catch (KeyStoreException e) {
			logger.debug(strings[2]+e);
		}

		return keys;		
	}

	/**
	 * Based on the {@link #open(String,char[])} remove certificate from to the key store 
	 * @param certificate which will be removed from the key store
	 * @param alias is need to be set for the certificate before it will be removed from the key store
	 * @return boolean value indicating if certificated has been deleted from the key store. 
	 * If so return "true" if not "false"
	 * @throws Exception In case any error occurred during deletion from the key store "Exception" will be generated.
	 */
	@SuppressWarnings({ "resource" })
	public boolean removeCertificate( X509Certificate certificate, String alias) throws Exception {
		
		try {
			if (this.keyStore == null) {
				this.keyStore = KeyStoreLoader.loadKeyStore(this.keyStorePath, this.password);
			}
		} catch (Exception e) {
			throw e;
		}
		
		OutputStream fos = null;
		
		try {
			if ( alias == null ) {
				this.keyStore.deleteEntry(this.keyStore.getCertificateAlias(certificate));
				if (KeyStoreLoader.strictMode != 0) {
					this.keyStore.deleteEntry(alias);
				}
			} else {
				this.keyStore.deleteEntry(alias);
			}
			fos = new FileOutputStream(this.keyStorePath);
			this.keyStore.store(fos, this.password);
		} catch (KeyStoreException e) {
			logger.debug(strings[1]+e);
			throw e;
		} catch (Exception e) {
			logger.debug(strings[0]+e);
			throw e;
		} finally {
			try {fos.close();} catch (Exception e) { }
		}
		
		return true;
	
	}

}
