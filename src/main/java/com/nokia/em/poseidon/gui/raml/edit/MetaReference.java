package com.nokia.em.poseidon.gui.raml.edit;

/**
 * Link from a node to a child or related node, shown with a label.
 */
public class MetaReference {

   private final String label;
   private final RamlNode target;

   public MetaReference(String label, RamlNode target) {
      this.label = label;
      this.target = target;
   }

   public RamlNode getTarget() {
      return target;
   }

   public String getLabel() {
      return label;
   }

   public String toString() {
      return label;
   }
}
