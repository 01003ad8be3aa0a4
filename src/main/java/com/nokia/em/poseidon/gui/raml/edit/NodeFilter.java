/*
 * Contract for accepting or rejecting a RamlNode, with a reset hook.
 */
package com.nokia.em.poseidon.gui.raml.edit;

public interface NodeFilter {

   public boolean accept(RamlNode node);
   public boolean reject(RamlNode node);
   public void reset();
}
