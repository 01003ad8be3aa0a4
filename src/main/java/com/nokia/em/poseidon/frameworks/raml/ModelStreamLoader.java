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

	/**
	 * Should the managed object be left out of the model?
	 * 
	 * @param key key of the object
	 * @param className class of the object, without namespace
	 * @return true to leave it out
	 */
	public default boolean isExcluded(String key, String className) {
		return false;
	}
}
