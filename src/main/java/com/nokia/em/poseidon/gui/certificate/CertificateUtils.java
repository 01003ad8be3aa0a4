package com.nokia.em.poseidon.gui.certificate;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;

/**
 * Helpers for showing and checking X.509 certificates.
 */
public class CertificateUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * Returns the SHA-1 fingerprint of the certificate as hexadecimal text.
	 * @param certificate certificate to digest
	 * @return fingerprint, or an empty string if the certificate cannot be encoded
	 */
	public static String fingerprint(X509Certificate certificate) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded());
			StringBuilder text = new StringBuilder();
			for (byte b : digest) {
				text.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
			}
			return text.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Tells whether the certificate may be used for the given key usage bit
	 * (5 = keyCertSign); a certificate without the key usage extension may be used for all.
	 * @param certificate certificate to check
	 * @param bit index of the key usage bit
	 * @return true if the usage is allowed
	 */
	public static boolean checkKeyUsage(X509Certificate certificate, int bit) {
		boolean[] usage = certificate.getKeyUsage();
		if (usage == null) {
			return true;
		}
		return bit < usage.length && usage[bit];
	}
}
