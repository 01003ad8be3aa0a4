/*
 * Orders metadata nodes: dirty ones first, then nodes with annotations before nodes without, then
 * by first annotation or, when neither has any, by display name ignoring case.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.util.Comparator;
import java.util.List;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

public class MetadataComparator implements Comparator {

   public MetadataComparator() {
      super();
   }

   /**
    * Both arguments must be RamlMetadataNode instances, or the casts fail.
    */
   public int compare(Object obj1, Object obj2) {
      RamlMetadataNode metadata1 = (RamlMetadataNode) obj1;
      RamlMetadataNode metadata2 = (RamlMetadataNode) obj2;
      if (metadata2.isDirty() && !metadata1.isDirty()) {
         return 1;
      }
      if (metadata1.isDirty() && !metadata2.isDirty()) {
         return -1;
      }
      List<String> annotations1 = metadata1.getAnnotations().getValues();
      List<String> annotations2 = metadata2.getAnnotations().getValues();
      // Names are compared in upper case, so "alpha" sorts before "Beta" as "ALPHA" before "BETA".
      if (annotations1.isEmpty() && annotations2.isEmpty()) {
         return metadata1.getDisplayName().toUpperCase().compareTo(
            metadata2.getDisplayName().toUpperCase());
      }
      else if (annotations2.isEmpty()) {
         return -1;
      }
      else if (annotations1.isEmpty()) {
         return 1;
      }
      else {
         return annotations1.get(0).compareTo(annotations2.get(0));
      }
   }
}
