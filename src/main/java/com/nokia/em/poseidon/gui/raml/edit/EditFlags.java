package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;

/**
 * An editor of RAML nodes that validation messages are forwarded to.
 */
public interface EditFlags {

   /**
    * Selects the object the message is about.
    *
    * @param message the validation message
    * @param show    whether the object is also shown in the editor
    */
   void selectMessage(ValidationMessage message, boolean show);

   /**
    * @return whether the two nodes are of the same class, that is have the same name up to the '-'
    */
   static boolean isSameKind(RamlNode node, RamlNode other) {
      return node.getName().split("-")[0].equals(other.getName().split("-")[0]);
   }
}
