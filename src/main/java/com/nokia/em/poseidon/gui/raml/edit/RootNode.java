/*
 * Root node whose display name is looked up from the localizer for its own class; it keeps the
 * model passed to it.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;

class RootNode extends NullRamlNode {

   final RamlTreeModel model; /* package */
   private static final String NAME_KEY = "";

   RootNode(RamlTreeModel model) {
      this.model = model;
   }
   
   @Override
   public String getName() {
      return LocalizerFactory.getInstance().getLocalizer(getClass()).getString(NAME_KEY);
   }

}
