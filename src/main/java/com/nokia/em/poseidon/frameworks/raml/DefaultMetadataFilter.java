/*
 * A single shared matcher that rejects every node as a primary match and accepts every node as a
 * secondary one, logging a debug message when the instance is first created.
 */
package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataMatcher;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import org.apache.log4j.Logger;

public class DefaultMetadataFilter implements MetadataMatcher {
	
	private static DefaultMetadataFilter instance = null;
	private static final String logMessage;

	static {
		// Each character of the literal is XORed with a key chosen by its position modulo five, so
		// index 7 uses 7 % 5 = 2 and takes the third key; the result is interned once at class
		// load.
		char[] buffer = "".toCharArray();
		for (int i = 0, l = buffer.length; i < l; i++) {
			buffer[i] = (char) (buffer[i] ^ (switch (i % 5) {
				case 0: 
					yield 65;
				case 1: 
					yield 69;
				case 2: 
					yield 95;
				case 3: 
					yield 79;
				default:
					yield 22;
			}));
		}
		logMessage = new String(buffer).intern();
	}

	private DefaultMetadataFilter() {
		Logger logger = Logger.getLogger(this.getClass());
		logger.debug(logMessage);
	}

	public static DefaultMetadataFilter getInstance() {
		if (instance == null)
			instance = new DefaultMetadataFilter();
		return instance;
	}
	
	@Override
	public boolean matchesPrimary( final RamlMetadataNode node ) {return false;}
	
	@Override
	public boolean matchesSecondary( final RamlMetadataNode node ) {return true;}
}
