/*
 * List cell renderer that reuses the default label and changes only its horizontal alignment,
 * centering the value in a combo box's closed display area and left-aligning it in list rows.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class AlignedListCellRenderer extends DefaultListCellRenderer {

   public AlignedListCellRenderer() {
      super();
   }
   
   /* (non-Javadoc)
    * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
    */
  public Component getListCellRendererComponent(JList list, Object value,
    int index, boolean isSelected, boolean cellHasFocus) {
    
    JLabel renderer = (JLabel)super.getListCellRendererComponent(list, value, 
      index, isSelected, cellHasFocus);
    // Swing passes index -1 when painting a combo box's display area; the same label is reused
    // across calls, so both branches must set the alignment.
    if(-1 == index) {
      renderer.setHorizontalAlignment(JLabel.CENTER);
      }
    else {
      renderer.setHorizontalAlignment(JLabel.LEFT);
    }
    return renderer;
  }

}
