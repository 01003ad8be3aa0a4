/*
 * Holds one edited field: its name, an optional form label, the metadata node that describes it,
 * and the Swing components that edit it, which callers add, replace or clear.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.widgets.labels.FormLabel;

public class FieldEditor {
   private String name;
   private FormLabel label;
   private RamlMetadataNode metadata;
   private List<JComponent> components;

   public FieldEditor(String name, FormLabel label, RamlMetadataNode metadata) {
      this.name = name;
      this.label = label;
      this.metadata = metadata;
      this.components = new ArrayList<JComponent>();
   }
   
   public String getName() {
      return name;
   }

   public void setLabelText(String val) {
      // The label may be null, and then setting its text does nothing.
      if(label != null) {
         label.setText(val);         
      }
   }

   public FormLabel getLabel() {
      return label;
   }

   public RamlMetadataNode getMetadata() {
      return metadata;
   }

   public List<JComponent> getComponents() {
      return components;
   }

   public void setComponents(List<JComponent> components) {
      // The previous list is emptied, then the caller's list is kept without copying, so later
      // adds and clears act on the caller's list.
      this.components.clear();
      this.components = components;
   }
   
   public void addComponent(JComponent component) {
      components.add(component);
   }
   
   public void clearComponents() {
      components.clear();
   }
}
