package com.nokia.em.poseidon.frameworks.raml;

import java.io.InputStream;

/**
 * ModelStreamLoader - process a stream containing a model definition 
 */
public interface ModelStreamLoader {

	/**
	 * Load a model (passed as a stream) 
	 * 
	 * @param i i
	 */
	public void load(InputStream i);

	/**
	 * Can process the given content type?
	 * 
	 * @param extension	Extension
	 * @param contentType Content type
	 * @return	true if accepts, false otherwise
	 */
	public boolean accepts(String extension, String contentType);
}
