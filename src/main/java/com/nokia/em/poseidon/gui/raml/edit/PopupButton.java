/*
 * Drop-down button whose text is a placeholder plus a class name, and whose popup menu is an
 * AlignedPopupMenu aligned with the button. When the menu shows, hides or is cancelled, the button
 * sets client properties on itself and repaints; on showing, the pair of properties set depends on
 * whether the menu is flipped.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import javax.swing.event.PopupMenuEvent;

import com.nokia.widgets.AlignedPopupMenu;
import com.nokia.widgets.buttons.DropDownButton;

public class PopupButton extends DropDownButton {
   private String className;
   private static final String EMPTY = "";
   private static final String[] PROPERTY_KEYS = { //NOSONAR
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      ""
   };
   
   public PopupButton() {
      super(EMPTY);
      this.className = EMPTY;
   }

   public PopupButton(String placeholder) {
      super(placeholder);
      this.className = EMPTY;
   }
   
   public PopupButton(String placeholder, String className) {
      super(placeholder + className);
      this.className = className;
   }

   public String getClassName() {
      return className;
   }

   public void setClassName(String className) {
      this.className = className;
   }
   
   /**
    * Returns the empty string whatever placeholder was passed to a constructor.
    */
   public String getPlaceholder() {
      return EMPTY;
   }

   @Override
   protected void createPopupMenu() {
      // After super runs, its menu is replaced by an aligned one and installPopupMenu attaches the
      // replacement; the cast in popupMenuWillBecomeVisible relies on this replacement having been
      // made.
      super.createPopupMenu();
      AlignedPopupMenu retval = new AlignedPopupMenu();
      retval.setAlignWithInvoker(true);
      popupMenu = retval;
      installPopupMenu();
   }
   
   public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
      // The flipped state of the aligned menu decides which pair of client properties is set
      // before the repaint.
      if(((AlignedPopupMenu)popupMenu).isFlipped()) {
         super.putClientProperty(PROPERTY_KEYS[7], true);
         super.putClientProperty(PROPERTY_KEYS[4], false);
      }
      else {
         super.putClientProperty(PROPERTY_KEYS[6], false);
         super.putClientProperty(PROPERTY_KEYS[5], true);
      }
      repaint();
   }

   public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
      super.putClientProperty(PROPERTY_KEYS[0], false);
      super.putClientProperty(PROPERTY_KEYS[1], false);
      repaint();
   }

   public void popupMenuCanceled(PopupMenuEvent event) {
      super.putClientProperty(PROPERTY_KEYS[2], false);
      super.putClientProperty(PROPERTY_KEYS[3], false);
      repaint();
   }

}
