/*
 * Orders metadata nodes so that dirty nodes sort before clean ones, and nodes with the same dirty
 * state sort by display name, ignoring case.
 */
package com.nokia.em.poseidon.gui.raml.edit.pddbbrowser;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.Comparator;

/**
 * Comparator class used for item sorting
 */
class ItemComparator implements Comparator<RamlMetadataNode> {
    final BrowserView owner;

    ItemComparator(BrowserView browserview) {
        owner = browserview;
    }

    @Override
    public int compare(RamlMetadataNode model1, RamlMetadataNode model2) {
        if (model1.isDirty() && !model2.isDirty()) {
            return -1;
        }
        if (model2.isDirty() && !model1.isDirty()) {
            return 1;
        } else {
            // Reached when both nodes are dirty or both are clean; for example, "beta" against
            // "Alpha" gives a positive result.
            return model1.getDisplayName().compareToIgnoreCase(model2.getDisplayName());
        }
    }

}
