/*
 * Holds the fixed look of a wizard button: active, inactive and disabled icons, an accent color
 * and an integer accent level, all set once in the constructor. toString joins the class name,
 * color and level with two strings from a keys table that a static initializer fills when the
 * class loads.
 */
package com.nokia.em.poseidon.gui.wizard;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class ButtonStyle {
  /**
   * The icon used by this button
   */
  final ImageIcon activeIcon;
  final ImageIcon inactiveIcon;
  final Icon disabledIcon;

  /**
   * The accent color
   */
  final Color accentColor;

  /**
   * The accent level
   */
  final int level;

  public ButtonStyle(ImageIcon activeIcon, ImageIcon inactiveIcon, ImageIcon disabledIcon, Color accentColor, int level) {
    super();
    this.activeIcon = activeIcon;
    this.inactiveIcon = inactiveIcon;
    this.disabledIcon = disabledIcon;
    this.accentColor = accentColor;
    this.level = level;
  }

  @Override
  public String toString() {
    // keys[1] goes before the color and keys[0] before the level.
    return getClass().getName() + keys[1] + accentColor + keys[0] + level + "";
  }

  private static final String[] keys;

  static {
    // Each pass of the outer loop XORs one encoded string char by char, interns the result and
    // stores it in the current slot; the state value chooses the next slot.
    String[] decoded = new String[2];
    String[] target = decoded;
    int slot = 0;
    String encoded = "";
    int next = -1;
    decode: while (true) {
      int state = next;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int ready;
      if (length <= 1) {
        ready = 0;
      } else {
        ready = 1;
      }
      while (true) {
        if (ready == 0 && pos < limit) {
          char[] work = buffer;
          int index = pos;
          while (true) {
            char ch = work[index];
            int mask;
            // The mask repeats every five chars, picked by position modulo 5, so char 5 uses the
            // same mask as char 0.
            switch (pos % 5) {
              case 0:
                mask = 36;
                break;
              case 1:
                mask = 46;
                break;
              case 2:
                mask = 93;
                break;
              case 3:
                mask = 113;
                break;
              default:
                mask = 127;
                break;
            }
            work[index] = (char) (ch ^ mask);
            pos++;
            if ((limit = limit) != 0) {
              break;
            }
            work = buffer;
            index = limit;
          }
          ready = 1;
          continue;
        }
        if ((limit = limit) <= pos) {
          String value = new String(buffer).intern();
          int index = limit;
          // State -1 on the first pass fills slot 0 and queues slot 1 as state 0, which fills that
          // slot and publishes the array.
          switch (state) {
            case 0:
              target[slot] = value;
              keys = decoded;
              break decode;
            default:
              target[slot] = value;
              target = decoded;
              slot = 1;
              encoded = "";
              next = 0;
              continue decode;
          }
        }
        ready = 0;
      }
    }
  }

}
