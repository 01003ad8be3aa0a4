package com.nokia.em.poseidon.frameworks.i18n;

/**
 * Represents an operation able to find a value associated 
 * with a simple identifier.
 * @see Localizer docs to have more details about i18n framework. 
 *
 */
public interface ResourceLookup {

	/**
	 * Allows to get internal data information stored in
	 * the <code>ResourceLookup</code>.
	 * @param pKey the key of the resource to lookup
	 * @return <code>java.lang.Object</code> associated object
	 */
	public Object lookup (String pKey);
	
}
