package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

/**
 * Abstraction of the heuristic used to filter metadata nodes for 
 * display within the compare model dialog.
 */
public class MetadataFilter {

    /**
     * Decide if the metadata node is a candidate for rendering as 
     * a row
     *
     * @param node
     *     the metadata node
     * @return true if the node should be rendered in the table
     */
    public static boolean accepts(RamlMetadataNode node) {
        return (!node.isHidden()) && 
                (node.isValidValue()) &&
                node.isSimple() &&
                (node.getOrder() == 1);
    }
}
