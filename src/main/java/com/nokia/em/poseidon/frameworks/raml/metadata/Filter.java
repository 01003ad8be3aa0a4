package com.nokia.em.poseidon.frameworks.raml.metadata;

/**
 * Selects the members to validate by their properties.
 */
public interface Filter {

	boolean matches(RamlProperty property);
}
