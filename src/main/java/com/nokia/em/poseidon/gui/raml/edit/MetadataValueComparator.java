package com.nokia.em.poseidon.gui.raml.edit;

import java.util.Comparator;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

/**
 * Orders parameters by the kind of their value definition (integer, decimal, enumeration, text ...), then as
 * {@link RamlMetadataNode#compareTo}. The flags of a list (anything else than a parameter) keep their place.
 */
public class MetadataValueComparator implements Comparator {

   public int compare(Object obj1, Object obj2) {
      if (!(obj1 instanceof RamlMetadataNode) || !(obj2 instanceof RamlMetadataNode)) {
         return 0;
      }
      RamlMetadataNode metadata1 = (RamlMetadataNode) obj1;
      RamlMetadataNode metadata2 = (RamlMetadataNode) obj2;
      int result = kindOf(metadata1).compareTo(kindOf(metadata2));
      return result != 0 ? result : metadata1.compareTo(metadata2);
   }

   private static String kindOf(RamlMetadataNode metadata) {
      Object value = metadata.getValue();
      return value == null ? "" : value.getClass().getSimpleName();
   }
}
