package com.nokia.em.poseidon.gui.treeview;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DateFormat;

import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.frameworks.i18n.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.util.helper.PageHelper;
import com.nokia.em.poseidon.util.helper.PageOutput;

public class TreeWriter implements ExportFormat, PageOutput {
  private static final String[] strings;
    /** Indent step (in number of whitespaces) that is used in tree representation */
	  private static final int INDENT_STEP = 2;

	  /** Default column width */
	  private int columnWidth = 100;

	  /**
	   * Used to begin and end pages.
	   */
	  private PageHelper pageHelper;

	  /**
	   * Title string that describes the exported tree.
	   */
	  private String title;

	  /** Used to send output. */
	  private PrintWriter writer;

	  private Localizer messages;

	  /** Tree node that will be exported. */
	  private TreeNode2 root;

	  private Logger logger = Logger.getLogger(TreeWriter.class);

	  public TreeWriter() {
	    messages = LocalizerFactory.getInstance().getLocalizer(getClass());
	  }

	  /**
	   * Initializes the writer and then writes the tree into the output.
	   *
	   * @param file Output stream for this writer.
	   * @param root Root of the node to be printed.
	   * @param title Title describing the exported tree.
	   */
	  @Override
	  public void write(OutputStream file, TreeNode2 root, String title) {
	    init(file, root, title);
	    pageHelper = new PageHelper(this);
	    writeDocument();
	  }

	  @Override
	  public PrintWriter getWriter() {
	    return writer;
	  }

	  @Override
	  public String getTitle() {
	    return title;
	  }

	  public void init(OutputStream file, TreeNode2 root, String title) {
	    logger.debug(new StringBuilder(strings[3]).append(
	    Charset.defaultCharset()).toString());
	    // set encoding explicitly
	    try {
        logger.debug(strings[4]);
        writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(file, strings[2])));

        // Add UTF-8 BOM only at the beginning of the file, otherwise start a new line
        long streamSize = getStreamSize(file);
        if (streamSize == 0) {
          final char UTF8_BOM = (char)0xFEFF;//65279
          writer.print(UTF8_BOM);
        } else {
          writer.println();
        }
	    } catch (UnsupportedEncodingException uee) {
	      logger.warn(strings[5], uee);
	      writer = new PrintWriter(file);
	    }

	    this.root = root;
	    this.title = title;

	    columnWidth = Math.max(columnWidth, measureWidth(this.root, -2));
	  }

	  private long getStreamSize(OutputStream stream) {
	    if (stream instanceof FileOutputStream) {
        FileOutputStream fs = (FileOutputStream)stream;
        try {
          return fs.getChannel().size();
        } catch (IOException ioe) {
          throw new IllegalArgumentException(strings[7]);
        }
	    }
	    return -1;
    }

	  private void writeDocument() {
	    beginPage();
	    synchronized(root){
        writeNode(root, 0, false);
      }
	    writer.println();
	    endPage();
	    writer.flush();
	    writer.close();
	  }


	  @Override
	  public FileFilter getFileFilter() {
	    return new TreeFileFilter();
	  }

	  @Override
	  public String getDescription2() {
	    return null;
	  }

    private static class TreeFileFilter extends FileFilter {
      private static final String[] strings;
      private String extension = strings[0];

      public TreeFileFilter() {
      }

      @Override
      public boolean accept(File f) {
        if (f.isDirectory()) {
          return true;
        }
        return f.getName().endsWith(extension);
      }

      @Override
      public String getDescription() {
        return strings[1];
      }

      static {
        String[] decoded = new String[2];
        int index = 0;
        String encoded = "\u000b\u0004F\u000b";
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
                  key = 37;
                  break;
                case 1:
                  key = 112;
                  break;
                case 2:
                  key = 62;
                  break;
                case 3:
                  key = 127;
                  break;
                default:
                  key = 63;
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
                  strings = decoded;
                  break outer;
                default:
                  decoded[index] = value;
                  index = 1;
                  encoded = "q\u0015F\u000b\u001fC\u0019R\u001aL\u0005X\u0014QK]\u0004\u0017";
                  next = 0;
                  continue outer;
              }
            }
            checkDone = false;
          }
        }
      }
    }

	  @Override
	  public String getExtension() {
	    return strings[1];
	  }

	  /**
	   * Returns a text of the tree view bundle.
	   */
	  static String getString(String key) {
	    return LocalizerFactory.getInstance().getLocalizer(TreeWriter.class).getString(key);
	  }

	  @Override
	  public String getDefaultName() {
	    return messages.getString(strings[6]);
	  }

	  @Override
	  public void setDateFormat(DateFormat _dateFormat) {
	  }

	  private String indent(int level) {
	    StringBuilder builder = new StringBuilder();
	    for (int x = 0; x < level; x++) {
	      builder.append(" ");
	    }
	    return builder.toString();
	  }


	  /**
	   * Writes a node and its subtree. Nodes of type 1 that are not written as
	   * a child also get their parent's name written first.
	   */
	  private void writeNode(TreeNode2 node, int level, boolean showChild) {
	    switch(node.getType()) {
	      case 1:
	        if(!showChild) {
	          // decrement padding
	          int padding = ((level > 0) ? (level - 1) : 0);
	          // output parent name
	          writeLine(node.getParent(), padding);
	        }
	      case 0:
	        // output node name
	        writeLine(node, level);
	        TreeNode2[] children = null;
	        try {
	          children = ((TreeItem) node).getChildren();
	        } catch (UnsupportedOperationException uoe) {
	          // node provides no children
	        }
	        if (children != null) {
	          for (int i = 0; i < children.length; i++) {
	            if (i != 0 && !(children[i] instanceof LeafTreeNode)) {
                // add an empty line between children if following child is not a leaf
	              writer.println();
	            }
	            writeNode(children[i], level + 1, true);
            }
          }
          break;
        case 2:
          Object[] path = ((LeafTreeNode) node).getExpandedPath();
          if (path != null) {
            for (int i = 0; i < path.length; i++) {
              writer.println(new StringBuilder(String.valueOf(indent(level)))
           	    .append(path[i]).toString());
            }
          }
          break;
    }
  }

	  private void writeLine(TreeNode2 node, int level) {
	    if (!((TreeItem)node).getName().equals(strings[0])) {
	      padLine(level);
	      writer.println(new StringBuilder(String.valueOf(indent(level))).append(
	        ((TreeItem)node).getName()).toString());
	      padLine(level);
	    }
	  }

	  private void beginPage() {
	    pageHelper.beginPage();
	  }

	  private void endPage() {
	    pageHelper.endPage();
	  }


	  /**
	   * Calculates the max length of the indented node names in the subtree.
	   *
	   * @param child From where to start calculating depth.
	   * @param level Indentation level of child.
	   * @return Max length of node name in the subtree.
	   */
	  private int measureWidth(TreeNode2 child, int level) {
	    int result = 0;
	    switch(child.getType())
	    {
      case 0:
      case 1:
        if(!((TreeItem)child).getName().equals(strings[8]))
        {
          String s = new StringBuilder(String.valueOf(indent(level))).append(((TreeItem)child).getName()).toString();
          result = Math.max(result, s.length());
        }
        TreeNode2[] children = null;
        try {
          children = ((TreeItem)child).getChildren();
        } catch (UnsupportedOperationException uoe) {
          // node provides no children
        }
        if(children != null) {
          for(int i = 0; i < children.length; i++) {
            result = Math.max(result, measureWidth(children[i], level + INDENT_STEP));
          }
        }
        break;
	    case 2:
	      Object[] path = ((LeafTreeNode)child).getExpandedPath();
	      if(path != null) {
	        for(int i = 0; i < path.length; i++) {
	          String pathstring = new StringBuilder(String.valueOf(indent(level))).append(path[i]).toString();
	          result = Math.max(result, pathstring.length());
          }
        }
        break;
	    }
	    return result;
	  }

	  /** Writes x spaces (at most columnWidth) followed by a line break. */
	  protected void padLine(int x) {
	    for(int i = 0; i < columnWidth; i++) {
        if(i < x) {
          writer.print(" ");
        } else {
          writer.print("");
        }
      }
	    writer.println();
	  }

  static {
    String[] decoded = new String[9];
    int index = 0;
    String encoded = "";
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
              key = 75;
              break;
            case 1:
              key = 37;
              break;
            case 2:
              key = 40;
              break;
            case 3:
              key = 92;
              break;
            default:
              key = 72;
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
              encoded = "\u001eqnqp";
              next = 1;
              continue outer;
            case 1:
              decoded[index] = value;
              index = 3;
              encoded = "";
              next = 2;
              continue outer;
            case 2:
              decoded[index] = value;
              index = 4;
              encoded = "";
              next = 3;
              continue outer;
            case 3:
              decoded[index] = value;
              index = 5;
              encoded = "";
              next = 4;
              continue outer;
            case 4:
              decoded[index] = value;
              index = 6;
              encoded = "?WM9>\"@_r,.CI)$?kI1-";
              next = 5;
              continue outer;
            case 5:
              decoded[index] = value;
              index = 7;
              encoded = "";
              next = 6;
              continue outer;
            case 6:
              decoded[index] = value;
              index = 8;
              encoded = "";
              next = 7;
              continue outer;
            case 7:
              decoded[index] = value;
              strings = decoded;
              break outer;
            default:
              decoded[index] = value;
              index = 1;
              encoded = "eQP(";
              next = 0;
              continue outer;
          }
        }
        checkDone = false;
      }
    }
  }

}
