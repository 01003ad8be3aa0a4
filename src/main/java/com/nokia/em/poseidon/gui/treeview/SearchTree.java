/*
 * Extends TreeSearcher to match a regular expression against every text shown for a node of an
 * ObservableTree. For each DefaultMutableTreeNode it gathers a flat list of strings. For
 * TreeTableView nodes that list holds a padded title row, encoded span labels and column names,
 * and every node's own labels come after them. Each match becomes a PositionedTreePath whose
 * column and row come from the string's position in that list. The first match of the search
 * selects its path, and each matching node has its parent path expanded.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.nokia.widgets.tree.TreeSearcher;

/**
 * Searches tree view
 */
public class SearchTree extends TreeSearcher {
    
    // decodes the marker and the search keys
    static {
        final String[] encoded = {"J", "J\u001fU2^", "J\u001fU2^", "J\u001fU2^", "J0Ax\u0013\u001a\u001cD=\u0014"};
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; ++n) {
            final char[] tmpArray = encoded[n].toCharArray();
            for(int i = 0, m = tmpArray.length; i < m; ++i){
                int last = tmpArray[i];
                int key;
                switch (i % 5) {
                    case 0: key = 'i';  break;
                    case 1: key = 'l';  break;
                    case 2: key = '%';  break;
                    case 3: key = 'S';  break;
                    default: key = '0';  break;
                }
                last = last ^key;
                tmpArray[i] = (char)last;
            }
            decoded[n] = new String(tmpArray).intern();
        }
        marker = decoded[0];
        keys = new String[]{decoded[1], decoded[2], decoded[3], decoded[4]};
    }

    private static final String[] keys;

    private static final String marker;
    
    public SearchTree(JTree tree){
        super(tree);
    }
    
    /**
     * Each node's user object is cast to TreeNode2.
     */
    @Override protected void collectMatches(Iterator<?> nodes, Pattern pattern){
        
        final ObservableTree tree = (ObservableTree)getTree();
        boolean visible = true;
        while (nodes.hasNext()) {
            // A value of -1 disables the limit; the check runs once per node, not once per match.
            if (maxResults != -1 && getResults().size() > maxResults) {
                return;
            }
            
            Object obj = nodes.next();
            if (!(obj instanceof DefaultMutableTreeNode)) {
                continue;
            }
            
            DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)obj;
            // A hidden root is never searched.
            if (!tree.isRootVisible() && currentNode.isRoot()) {
                continue;
            }

            TreePath path = new TreePath(currentNode.getPath());
            TreeNode2 treeNode = (TreeNode2)currentNode.getUserObject();
            String[] labels = treeNode.getLabels();
            boolean expand = true;
            List<String> list = new ArrayList<String>();
            // Position counter: it advances for null entries and for each finished entry, except
            // entries ending with keys[2].
            int numColumns = 0;
            boolean update = false;
            // Defaults to the number of labels; a TreeTableView replaces it with its model's
            // column count.
            int columnCount = treeNode.getLabels().length;
            if (treeNode instanceof TreeTableView) {
                update = true;
                TreeTableView ttv = (TreeTableView)treeNode;
                columnCount = ttv.getModel().getColumnCount();
                String title = ttv.getTitle();
                // The title is padded to a full row of columnCount entries, so it takes up one row
                // before the other strings.
                if (ttv.isShowTitle() && title != null && columnCount > 0) {
                    List<String> titles = buildColumnValues(columnCount, title);
                    list.addAll(0, titles);
                }
                // Each span is encoded as its label, then marker, then its x value, then keys[1].
                // keys[1] is built from the same literal as keys[0] and keys[2], so span entries
                // take the colored branch below.
                if (ttv.getSpans() != null) {
                    Iterator<Placement> sit = ttv.getSpans().values().iterator();
                    for (boolean done = false; !done;) {
                        if (!sit.hasNext()) { done = true; continue; }
                        Placement p = sit.next();
                        StringBuilder sb = new StringBuilder();
                        sb.append(p.getLabel());
                        sb.append(marker);
                        sb.append(p.getX());
                        sb.append(keys[1]);
                        list.add(sb.toString());
                    }
                }
                // Column names are searched only when the view shows icons.
                List<String> cols = ttv.getColumnNames();
                if (ttv.isShowIcon() && cols != null) {
                    list.addAll(cols);
                }
            }
            // The node's own labels always come last in the list.
            list.addAll(Arrays.asList(labels));
            Iterator<String> iterator = list.iterator();
            for (boolean done = false; !done;) {
                if (!iterator.hasNext()) { done = true; continue; }
                String label = iterator.next();
                // A null entry still takes up one position.
                if (label == null) {
                    ++numColumns;
                    continue;
                }
                boolean colored = false;
                // Entries ending with keys[0] are matched after stripMarkup, and they take their
                // row from the text after marker rather than from their list position.
                if (label.endsWith(keys[0])) { colored = true; }
                
                String cmp = label;
                if (colored) { cmp = stripMarkup(label); }
                // The pattern runs on upper-cased text, so it must be written to match upper case.
                Matcher matcher = pattern.matcher(cmp.toUpperCase());
                // Loops over every match within one entry; each find adds its own result with that
                // match's start offset.
                for (boolean match = false; !match;) {
                    if (!matcher.find()) {
                        // Entries ending with keys[2] do not advance numColumns.
                        if (!label.endsWith(keys[2])) {
                            ++numColumns;
                            match = true;
                        }
                        else { match = true; }
                        continue;
                    }
                    
                    int col = 0;
                    // For TreeTableView nodes, col is the position divided by columnCount and row
                    // is the remainder: with 3 columns, position 7 gives col 2, row 1. Other nodes
                    // keep col 0.
                    if (update && columnCount > 0) { col = numColumns / columnCount; }
                    int row = 0;
                    if (columnCount > 0) { row = numColumns % columnCount; }
                    if (colored) {
                        // Colored entries use col -2 and parse the row from the piece after
                        // marker.
                        String[] params = label.split(marker);
                        col = -2; row = Integer.parseInt(params[1]);
                    }
                    getResults().add(new PositionedTreePath
                        (path, col, row, pattern.pattern(), matcher.start()));
                    // Only the first match of the whole search selects a path.
                    if (visible) { tree.selectPath(path, col); visible = false; }
                    // The parent path of each matching node is expanded once, on its first match.
                    if (expand) { tree.expandPath(path.getParentPath()); expand = false; }
                }
            }
        }
    }
    
    /**
     * keys[3] is used as a regular expression, and every match of it is removed.
     */
    private String stripMarkup(String label) {
        return label.replaceAll(keys[3], "");
    }
    
    /**
     * Returns the title followed by single-space entries up to columnCount entries; for
     * columnCount 3 this gives title, " ", " ", and for 1 or less it gives the title alone.
     */
    private List<String> buildColumnValues(int columnCount, String title) {
        List<String> list = new ArrayList<String>();
        list.add(title);
        for (boolean done = false; !done;) {
            if (columnCount - 1 > 0 && list.size() < columnCount) 
              { list.add(" "); } 
            else { done = true; }
        }
        return list;
    }
}
