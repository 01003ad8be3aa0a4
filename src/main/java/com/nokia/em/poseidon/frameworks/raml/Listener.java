package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;

/**
 * Owner of a loaded RAML model: receives the tree when parsing starts and keeps its metadata.
 */
public interface Listener {

	/**
	 * Called when the parser has created the tree of a data block.
	 * @param tree the new tree
	 */
	void onResourceTree(ResourceTree tree);

	/**
	 * @param metadata metadata for the model
	 */
	void attachMetadata(MetadataLoader metadata);

	/**
	 * @return metadata for the model, or null
	 */
	MetadataLoader getMetadata();
}
