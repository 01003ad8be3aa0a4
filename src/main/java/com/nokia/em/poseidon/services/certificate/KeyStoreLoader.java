package com.nokia.em.poseidon.services.certificate;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

import org.apache.log4j.Logger;

/**
 * KeyStore Utility Class
 */
public class KeyStoreLoader {

	private static Logger logger;

	public static int strictMode;

	private static final String[] STRINGS;

	static {
		String[] decoded = new String[4];
		decoded[0] = decode("");
		decoded[1] = decode("\u0016\u0011\u000b");
		decoded[2] = decode("");
		decoded[3] = decode("");
		STRINGS = decoded;
		logger = Logger.getLogger(KeyStoreLoader.class);
	}

	// Strings are stored masked with a rolling five-value XOR key.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 92;
					break;
				case 1:
					key = 90;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 23;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

    public static KeyStore loadKeyStore(String path, char[] password) {
        KeyStore result = null;
        try {
			result = KeyStore.getInstance(STRINGS[1]);
			File file = new File(path);
			boolean loadedFromFile = false;
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				try {
					result.load(in, password);
				} finally {
					if (in != null) {
						in.close();
					}
				}
				loadedFromFile = strictMode == 0;
			}
			if (!loadedFromFile) {
				// nothing in keystore so far
				logger.debug(path + STRINGS[3]);
				result.load(null, password);
			}
		} catch (Exception e) {
			logger.debug(STRINGS[0] + e.toString());
			return null;
		}
		logger.debug(STRINGS[2] + path);
		return result;
    }
}
