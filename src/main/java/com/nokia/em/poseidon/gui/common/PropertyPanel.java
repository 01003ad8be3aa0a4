/*
 * Shows name and value labels as rows, appended in call order, in a SpacedLayout built with 2 and
 * zero spacing on a white background. Null or empty values are shown as a dash. clear empties the
 * panel, then asks Swing to lay it out again and repaint.
 */
package com.nokia.em.poseidon.gui.common;

import com.nokia.widgets.StyledPanel;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.labels.ValueLabel;
import com.nokia.widgets.layout.SpacedLayout;

import java.awt.Color;
import java.util.Collection;

public class PropertyPanel
  extends StyledPanel
{
  public PropertyPanel()
  {
    SpacedLayout layout = new SpacedLayout(2);
    layout.setSpacing(0);
    setLayout(layout);
    setBackground(Color.WHITE);
    clear();
  }
  
  public void addRow(String name, String value)
  {
    addPair(name, value);
  }
  
  /**
   * Only the first element gets a name label, and later elements add value labels alone; a null or
   * empty collection still gives one row showing the dash.
   */
  public void addRows(String name, Collection values)
  {
    boolean first = true;
    if ((values != null) && (!values.isEmpty())) {
      for (Object child : values) {
        if (first)
        {
          addPair(name, toDisplayString(child));
          first = false;
        }
        else
        {
          add(FormLabel.createValue(toDisplayString(child)));
        }
      }
    } else {
      addPair(name, toDisplayString(null));
    }
  }
  
  public void clear()
  {
    removeAll();
    revalidate();
    repaint();
  }
  
  private void addPair(String name, String value)
  {
    FormLabel nameLabel = new FormLabel(name);
    nameLabel.setLabelType(WidgetConstants.NAME_LABEL);
    add(nameLabel);
    // The value goes through toDisplayString again, which leaves an already converted string
    // unchanged; for example "-" stays "-".
    add(new ValueLabel(toDisplayString(value)));
  }
  
  protected String toDisplayString(Object data)
  {
    // Subclasses can override this to change how every displayed value is formatted.
    return (data == null) || ("".equals(data)) ? "-" : data.toString();
  }
}
