package com.nokia.em.poseidon.gui.raml.edit;

public interface NodeActionListener {

	void onRemove(RamlNode n);
	void onAdd(RamlNode n);
	void onSelect(RamlNode n);
}
