package com.nokia.em.poseidon.gui.raml.edit;

import java.util.List;

/**
 * The nodes of an edited RAML model, as the editors see them.
 */
public interface ProjectContext {

   List<RamlNode> getRootNodes();

   RamlNode getRootNode();

   void selectNode(RamlNode node);

   void refresh();

   /** @return the node whose name titles the editors */
   RamlNode getSettings();
}
