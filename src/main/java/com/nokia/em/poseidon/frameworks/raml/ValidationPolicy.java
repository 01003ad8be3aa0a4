package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;

/**
 * Which managed objects validation leaves out: those whose class is listed, comma
 * separated, in the system property <code>raml.validation.exclude</code>.
 */
public final class ValidationPolicy {

	private ValidationPolicy() {
	}

	public static boolean isExcluded(MetadataLoader metadata, RamlElement element) {
		String excluded = System.getProperty("raml.validation.exclude");
		if (excluded == null) {
			return false;
		}
		for (String name : excluded.split(",")) {
			if (name.trim().equals(element.getName())) {
				return true;
			}
		}
		return false;
	}
}
