/*
 * Lays out a tree as a printable document. The constructor loads localized messages, sets a shared
 * font and creates a ReportBuilder over this job. print() installs the builder's report as the
 * document part, walks the tree depth-first from the root while holding the root's monitor,
 * appends label rows, spacers, tables and text, and finally adds a footer from the same builder.
 * Indentation is six units per tree level. As a PrintLabel it supplies the title as its text,
 * centred.
 */
package com.nokia.em.poseidon.gui.treeview;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.print.CompositeElement;
import com.nokia.em.poseidon.frameworks.print.PagePaginator;
import com.nokia.em.poseidon.frameworks.print.PrintLabel;
import com.nokia.em.poseidon.frameworks.print.ReportBuilder;
import com.nokia.em.poseidon.frameworks.print.TableElement;
import com.nokia.em.poseidon.frameworks.print.TextElement;
import com.nokia.em.poseidon.frameworks.print.Header.Alignment;
import com.nokia.laf.LafUtils;
import com.nokia.widgets.table.PaginatorTable;

import java.awt.Font;
import java.text.DateFormat;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class TreeViewPrintJob extends PagePaginator implements PrintLabel {

    public TreeViewPrintJob(TreeNode2 rootNode, String title, DateFormat df) {
        messages = LocalizerFactory.getInstance().forClass(getClass());
        this.title = title;
        this.rootNode = rootNode;
        dateFormat = df;
        setFont(font);
        printHelper = new ReportBuilder(this);
    }

    @Override
	public void print() {
        printTree();
    }
    
    @Override
	public CompositeElement getDocumentPart() {
        return printHelper.buildReport();
    }

    private void printTree(){
		setDocumentPart(getDocumentPart());
        // Only code that also synchronizes on the root node is kept from running during the walk.
        // Starting with printHeader false lets a type 1 root print its parent row first.
        synchronized(rootNode) {
            printNode(rootNode, 0, false);
        }
        add(getFooterPart());
    }

    /**
     * Types 0 and 1 are TreeItems and type 2 is a LeafTreeNode; other types add nothing. Children
     * are always visited with printHeader true, so at most the starting node adds a parent row.
     */
    private void printNode(TreeNode2 node, int level, boolean printHeader) {
        TableElement table = null;
        switch(node.getType()) {
            case 1:
                // the parent row is printed only for the node the printout starts from
                if(!printHeader) {
                    add(createLabelRow((TreeItem)node.getParent(), level));
                }
                // falls through
            case 0:
                TreeItem item = (TreeItem) node;
                // An item named labels[1] is lifted one level, so at level 2 it prints with margin
                // 6 and its children print at level 2.
                if(item.getName().equals(labels[1])){
                    level--;
                }
                add(createLabelRow(item, level));
                TreeNode2[] children = null;
                // An item that cannot supply children is treated like one with none.
                try {children = item.getChildren();}catch (UnsupportedOperationException e){}
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        // The blank spacer is skipped before the first child and before leaf
                        // children, and it is indented by the parent's level, so under a level 0
                        // node it has margin 0.
                        if (i != 0)
                            if (!(children[i] instanceof LeafTreeNode)) {
                                TextElement lineBreak = new TextElement(" ", this);
                                lineBreak.setMargin(level * 6);
                                add(lineBreak);
                            }
                        printNode(children[i], level + 1, true);
                    }
                }
                break;
            case 2:
                // Each path element prints at this level: a TableModel as a table, a
                // PaginatorTable as a table over its model, and anything else as text through
                // string conversion, so a null element prints "null".
                Object selectedPath[] = ((LeafTreeNode) node).getSelectedPath();
                if (selectedPath != null) {
                    for (int i = 0; i < selectedPath.length; i++)
                        if (selectedPath[i] instanceof TableModel) {
                            TableModel model = (TableModel) selectedPath[i];
                            table = new TableElement(model, this);
                            printTable(level, model, table);
                        } else {
                            if (selectedPath[i] instanceof PaginatorTable) {
                                PaginatorTable paginatorTable = (PaginatorTable) selectedPath[i];
                                table = new TableElement(paginatorTable, this);
                                TableModel model = paginatorTable.getModel();
                                printTable(level, model, table);
                            } else {
                                TextElement labelAttribute = new TextElement(" ", this);
                                labelAttribute.setMargin(level * 6);
                                labelAttribute.setText(selectedPath[i] + "");
                                add(labelAttribute);
                            }
                        }
                }
                break;
        }
    }
    
    private void printTable(int level, TableModel model, TableElement table){
		table.setMargin(level * 6);
		table.setGridVisible(false);
		// Header and separator appear only when the first column has a non-empty name; otherwise
		// only the rows print.
		if(model.getColumnName(0) != null && !"".equals(model.getColumnName(0)) && !"".equals(model.getColumnName(0))){
			table.setSeparatorVisible(true);
			table.setHeaderVisible(true);
		}
		table.setPaddingBottom(2);
		table.setPaddingLeft(2);
		table.setPaddingRight(6);
		table.setPaddingTop(2);
		add(table);
		
    }

    private TableElement createLabelRow(TreeItem item, int level) {
        // One row and five columns: the icon goes in column 0 when present and the name in column
        // 1, while columns 2 to 4 stay empty. getName() must not be null, because equals is called
        // on it.
        DefaultTableModel dtm = new DefaultTableModel(1, 5);
		if(item.getIcon() != null)
	        dtm.setValueAt(item.getIcon(), 0 ,0);
        // A name equal to labels[0] prints as a single space, which keeps the row but hides its
        // text.
        if(item.getName().equals(labels[0])){
            dtm.setValueAt(" ", 0, 1);
        }else{
			dtm.setValueAt(item.getName(), 0, 1);
		}
        TableElement table = new TableElement(dtm, this);
        table.setMargin(level * 6);
        table.setGridVisible(false);
        table.setPaddingBottom(2);
        table.setPaddingLeft(2);
        table.setPaddingRight(6);
        table.setPaddingTop(2);
        return table;
    }
    
    public CompositeElement getFooterPart(){
        return printHelper.buildAlternateReportWithSpacing(1);
    }

    @Override
    public String getText() {
        return title;
    }

    @Override
    public Alignment getAlignment() {
        return alignment;
    }

    // strings are stored masked and unmasked when the class is loaded
    private static String decode(String masked) {
        // Character i is XORed with one of five fixed values chosen by i % 5, so index 5 reuses
        // the value for index 0. Empty input gives an empty string.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 99;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private ReportBuilder printHelper;

	/**
	 * Two item names compared in printNode and createLabelRow; filled by the static block below.
	 */
	private static final String[] labels;
    private Alignment alignment = Alignment.CENTER;
    private TreeNode2 rootNode;
    protected String title;
    protected CompositeElement header;
    protected CompositeElement footer;
    protected ResourceNode messages;
    protected DateFormat dateFormat;
    static final String fontName = LafUtils.getUserTextFont().getName();
    static final int fontSize = 9;
    /**
     * Shared by every job: plain style (0), size 9, in the family of the user text font.
     */
    static final Font font = new Font(fontName, 0, fontSize);
	
	
	//initializing of labels array
	static {
		labels = new String[2];
		labels[0] = decode("");
		labels[1] = decode("");
	}

}
