/*
 * Display item that shows a localized label while carrying a separate string value that
 * setClassName sets.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.widgets.DisplayItem;

public class LabeledValue extends DisplayItem {
   private String value = "";
   private static final String KEY = "";
   /**
    * The label is looked up once, when the instance is created, from the localizer for this class.
    */
   private String label = LocalizerFactory.getInstance().getLocalizer(LabeledValue.class).getString(KEY);
   
   public String getValue() {
      return value;
   }
   public void setClassName(String className) {
      this.value = className;
   }
   /* (non-Javadoc)
    * @see com.nokia.widgets.DisplayItem#getDisplayValue()
    */
   @Override
   public Object getDisplayValue() {
      return getLabel();
   }
   public String getLabel() {
      return label;
   }
}
