/*
 * Button whose text is the placeholder followed by a class name, with the class name also stored
 * on its own so it can be read back.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import javax.swing.JButton;

public class ClassButton extends JButton {
   private String className;
   
   public ClassButton(String placeholder, String className) {
      super.setText(placeholder + className);
      this.className = className;
   }

   public String getClassName() {
      return className;
   }

   /**
    * Only the stored name changes; the button text set at construction stays as it was.
    */
   public void setClassName(String className) {
      this.className = className;
   }

}
