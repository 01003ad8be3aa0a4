package com.nokia.em.poseidon.gui.raml.edit;

/**
 * Applies a setting to the nodes chosen in a {@link CheckBoxTreeEditor}.
 */
public interface SelectionApplier {

   /**
    * @param root        the root node of the project
    * @param node        a chosen node
    * @param isPrimary   whether the primary option is checked
    * @param isRecursive whether the recursive option is checked
    */
   void apply(RamlNode root, RamlNode node, boolean isPrimary, boolean isRecursive);
}
