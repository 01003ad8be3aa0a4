/*
 * Contract for a node in the editable tree. It covers navigation (children, paths, lookups by
 * name), the metadata properties and queries attached to a node, setting and validating values,
 * and view state such as expansion and visibility. NullRamlNode implements it with empty results,
 * and EditUtils reads it to decide which properties are shown.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.util.List;

import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

public interface RamlNode {
   RamlNode findChild(String name);     
   List<RamlNode> getChildren();
   String getPath();
   List<MetaReference> getDescriptors();
   List<RamlMetadataNode> getProperties();
   String getName();
   <T> T getUserData();
   boolean isValid();
   boolean isEnabled();
   void addChild(RamlNode child);
   Property findQuery(String query);
   void setValue(RamlMetadataNode metadata, String value);
   ValidationMessage resolveValue(RamlMetadataNode metadata, String value);
   String getDisplayName();
   boolean isLeaf();
   boolean isMultiple();
   RamlMetadataNode findProperty(String query, String scope);
   RamlNode attach(RamlNode node);
   boolean hasChanges();
   void removeChild(RamlNode child);
   boolean isApplicable(RamlMetadataNode rootMetadata);
   RamlNode findOrAddChild(String name, boolean allowCreation);
   boolean isExpanded();
   void setExpanded(boolean expanded);
   boolean isVisible();
   void addSibling(RamlNode node);
}
