/*
 * Declares two separate boolean tests of a RamlMetadataNode, primary and secondary.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

public interface MetadataMatcher {
    
    public boolean matchesPrimary       (RamlMetadataNode node);
    public boolean matchesSecondary     (RamlMetadataNode node);

}
