package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.raml.Reporter;

public interface ModelProvider {
	Reporter getModel();
}
