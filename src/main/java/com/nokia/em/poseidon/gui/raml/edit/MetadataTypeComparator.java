package com.nokia.em.poseidon.gui.raml.edit;

import java.util.Comparator;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

/**
 * Orders parameters by their type name, then as {@link RamlMetadataNode#compareTo}. The flags of a list
 * (anything else than a parameter) keep their place.
 */
public class MetadataTypeComparator implements Comparator {

   public int compare(Object obj1, Object obj2) {
      if (!(obj1 instanceof RamlMetadataNode) || !(obj2 instanceof RamlMetadataNode)) {
         return 0;
      }
      RamlMetadataNode metadata1 = (RamlMetadataNode) obj1;
      RamlMetadataNode metadata2 = (RamlMetadataNode) obj2;
      String type1 = String.valueOf(metadata1.getType());
      String type2 = String.valueOf(metadata2.getType());
      int result = type1.compareToIgnoreCase(type2);
      return result != 0 ? result : metadata1.compareTo(metadata2);
   }
}
