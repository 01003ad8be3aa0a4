/*
 * Builds a Swing action whose properties come either straight from an id and an optional icon
 * number, or from a resource node looked up by the id plus fixed suffixes. It passes each action
 * event on to an optional listener. The constructors that take no listener pass null, so those
 * actions do nothing when fired. All property keys and suffixes are stored masked and are unmasked
 * once by decode when the class loads.
 */
package com.nokia.em.poseidon.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;

public class LocalizedAction
  extends AbstractAction
{
  private static final String SPARE_KEY = decode("");
  private static final String SPARE_NAME = decode("");
  
  /**
   * Property keys and lookup suffixes shared by both constructor paths; each constructor reads
   * only the indices it needs.
   */
  private static final String[] keys = { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
  
  /**
   * Set once by the constructor and may be null.
   */
  private final ActionListener listener;
  
  public LocalizedAction(String id)
  {
    this(id, -1, null);
  }
  
  public LocalizedAction(String id, ResourceNode resources)
  {
    this(id, resources, null);
  }
  
  public LocalizedAction(String id, int icon)
  {
    this(id, icon, null);
  }
  
  public LocalizedAction(String id, int icon, ActionListener listener)
  {
    this.listener = listener;
    putValue(keys[1], id);
    // -1 means no icon and is what the one-argument constructor passes; any other number is boxed
    // and stored as a property.
    if (icon != -1) {
      putValue(keys[0], Integer.valueOf(icon));
    }
  }
  
  public LocalizedAction(String id, ResourceNode resources, ActionListener listener)
  {
    this.listener = listener;
    putValue(keys[3], resources.getString(id + keys[5]));
    // A negative mnemonic from the resource node means none, so that property is left unset.
    int mnemonic = resources.getMnemonic(id + keys[2]);
    if (mnemonic >= 0) {
      putValue(keys[4], Integer.valueOf(mnemonic));
    }
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    // With no listener the event is simply dropped.
    if (listener != null) {
      listener.actionPerformed(ae);
    }
  }
  
  // Strings are stored XOR-masked with a repeating five-value mask.
  private static String decode(String text)
  {
    // Each character is XORed with the mask value for its position modulo 5, so applying the
    // function twice gives back the input; interning lets equal results share one instance.
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 125;
          break;
        case 1:
          mask = 51;
          break;
        case 2:
          mask = 6;
          break;
        case 3:
          mask = 59;
          break;
        default:
          mask = 14;
          break;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
