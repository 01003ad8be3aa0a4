package com.nokia.em.poseidon.gui.treeview;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import com.nokia.em.poseidon.frameworks.i18n.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.gui.print.PrintLauncher;
import com.nokia.widgets.text.DateFormatFactory;

/** Class for printing handler.
 *
 */

public class TreePrinter implements TreePrintHandler {
  /** The format used to print the date */
  private DateFormat dateFormat = DateFormatFactory.getDefault();
  private static final String[] strings;

  protected Localizer messages;

  public TreePrinter() {
  }

  @Override
  public void printDocument(TreeNode2 node, String title) {
    TreeViewPrintJob tvprintjob = new TreeViewPrintJob(node, title, dateFormat);
		messages = LocalizerFactory.getInstance().getLocalizer(getClass());
    tvprintjob.print();
    Map<String, Object> hashmap = new HashMap<String, Object>();
    hashmap.put(strings[5], strings[4]);
    hashmap.put(strings[7], Double.valueOf(0.5D));
    hashmap.put(strings[2], Double.valueOf(0.5D));
    hashmap.put(strings[0], Double.valueOf(0.5D));
    hashmap.put(strings[6], Double.valueOf(0.5D));
		PrintLauncher.show(tvprintjob,  MessageFormat.format(messages.getString(strings[1]), title), strings[3], hashmap);
  }

	@Override
	public void setDateFormat(DateFormat _dateFormat) {
		dateFormat = _dateFormat;
	}

  static {
    String[] decoded = new String[8];
    int index = 0;
    String encoded = "L0xc\u001bO\u0013ep\u0006N<";
    int next = -1;
    outer: while (true) {
      int current = next;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      boolean checkDone = length > 1;
      while (true) {
        if (!checkDone && pos < length) {
          int key;
          switch (pos % 5) {
            case 0:
              key = 33;
              break;
            case 1:
              key = 81;
              break;
            case 2:
              key = 10;
              break;
            case 3:
              key = 4;
              break;
            default:
              key = 114;
              break;
          }
          chars[pos] = (char) (chars[pos] ^ key);
          pos++;
          checkDone = true;
          continue;
        }
        if (length <= pos) {
          String value = new String(chars).intern();
          switch (current) {
            case 0:
              decoded[index] = value;
              index = 2;
              encoded = "L0xc\u001bO\u001dob\u0006";
              next = 1;
              continue outer;
            case 1:
              decoded[index] = value;
              index = 3;
              encoded = "U#oa\u0004H4}*\u0002S8dp\\";
              next = 2;
              continue outer;
            case 2:
              decoded[index] = value;
              index = 4;
              encoded = "Q>xp\u0000@8~";
              next = 3;
              continue outer;
            case 3:
              decoded[index] = value;
              index = 5;
              encoded = "N#ca\u001cU0~m\u001dO";
              next = 4;
              continue outer;
            case 4:
              decoded[index] = value;
              index = 6;
              encoded = "L0xc\u001bO\u0003cc\u001aU";
              next = 5;
              continue outer;
            case 5:
              decoded[index] = value;
              index = 7;
              encoded = "L0xc\u001bO\u0005et";
              next = 6;
              continue outer;
            case 6:
              decoded[index] = value;
              strings = decoded;
              break outer;
            default:
              decoded[index] = value;
              index = 1;
              encoded = "Q#cj\u0006\u000f%cp\u001eD";
              next = 0;
              continue outer;
          }
        }
        checkDone = false;
      }
    }
  }
}
