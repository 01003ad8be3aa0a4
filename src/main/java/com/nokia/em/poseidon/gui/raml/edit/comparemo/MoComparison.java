package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.BooleanListValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.EnumMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ConstrainedValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.IntegerMetadataValue;
import com.nokia.em.poseidon.gui.raml.edit.EditFlags;
import com.nokia.em.poseidon.gui.raml.edit.RamlNode;
import com.nokia.em.poseidon.gui.raml.edit.RamlTreeModel;
import com.nokia.em.poseidon.gui.raml.edit.RangeFormatter;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.widgets.util.NumberUtil;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * MoComparison constructs the data that appears in the dialog.
 * Data is based on the left right nodes and structures appropriate
 * to ConstrainedValues
 *
 */
public class MoComparison implements CompareHelper {

    private RamlNode leftNode;
    private RamlNode rightNode;
    private RamlTreeModel treeModel;
    private Object[][] rows;
    private String path;
    protected final int nameColumn = 0;
    protected final int valueColumn = 1;
    private PHelp helpService;
    private String initial;
    private List<RamlNode> matchingNodes = new ArrayList<RamlNode>(0);
    private CompareModelDialog dialog;

    private static final String[] labels;

    static {
        labels = new String[] {
                decode("\u0008\u001bK\u001aW\u0019\u0019"), decode("\u000e\u0017\\\u001e[\u000b\u001e"),
                decode("\u0003\u001cK\u0012Q\u000f\u0000"), decode("\u000f\u001cJ\u001aS\u0018\u0013K\u001eY\u0004"),
                decode("\u0019\u0006M\u0002U\u001e\u0007M\u0012"), decode("\u000c\u001bG\u0012R"),
                decode("\u0008\u001dP\u001bS\u000b\u001c")
        };
    }

    /* reverses the XOR scrambling of stored text
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /** Creates a new instance of MoComparison */
    public MoComparison(RamlNode leftNode, RamlNode rightNode, RamlTreeModel treeModel) {
        this.leftNode = leftNode;
        this.rightNode = rightNode;
        initial = this.leftNode.getName().split("-")[0];
        this.treeModel = treeModel;
        rows = new Object[countRows(this.leftNode)][2];
        path = pathOf((RamlNode) this.leftNode.getUserData());
        matchingNodes = matchingSiblings(this.leftNode);
        fillRows();
        String[] columnTitles = new String[] {initial, path, this.leftNode.getName(), this.rightNode.getName()};
        dialog = new CompareModelDialog(this, columnTitles, rows, this.leftNode, this.rightNode, matchingNodes);
        dialog.show();
    }

    private int countRows(RamlNode node) {
        int rowCount = 0;
        for (Object data : node.getProperties()) {
            RamlMetadataNode metaNode = (RamlMetadataNode) data;
            if (MetadataFilter.accepts(metaNode)) {
                rowCount++;
                if (metaNode.getValue() instanceof BooleanListValue) {
                    rowCount += ((BooleanListValue) metaNode.getValue()).getItems().size();
                }
            }
        }
        return rowCount;
    }

    /* called when building a boolean list has to read the values
     * store different values and then used them when building the table
     */
    public void fillRows() {
        int row = 0;
        Object nextObject;
        for (Object obj : leftNode.getProperties()) {
            RamlMetadataNode node = (RamlMetadataNode) obj;
            if (MetadataFilter.accepts(node)) {
                rows[row][nameColumn] = node;
                setValueColumn(node, row);
                row++;
                if (node.getValue() instanceof BooleanListValue) {
                    Integer header = row - 1;
                    for (Iterator i = ((BooleanListValue) node.getValue()).getItems().iterator(); i.hasNext();) {
                        nextObject = i.next();
                        rows[row][nameColumn] = (ConstrainedValue) nextObject;
                        rows[row][valueColumn] = header; 
                        ++row;
                    }
                }
            }
        }
    }

    private void setValueColumn(RamlMetadataNode node, int row) {
        Object value = describeValue(node);
        rows[row][valueColumn] = value;
    }

    private Object describeValue(RamlMetadataNode ramlNode) {
        AbstractMetadataValue value = (AbstractMetadataValue) ramlNode.getValue();
        if (ramlNode.isObjectKind()) {
            return labels[4];
        } else if (value.getLabel().equals(labels[2])) {
            return describeInteger(value);
        } else if (value.getLabel().equals(labels[1])) {
            return describeDouble(value);
        } else if (value.getLabel().equals(labels[3])) {
            return ((EnumMetadataValue) value).getTexts();
        } else if (value.getLabel().equals(labels[6])) {
            final List<String> list = new ArrayList<String>();
            list.add(Boolean.toString(true));
            list.add(Boolean.toString(false));
            return list;
        } else if (value.getLabel().equals(labels[5])) {
            return new Integer(((IntegerMetadataValue) value).<Integer>getDefault());
        } else if (value.getLabel().equals(labels[0])) {
            return new List[]{new ArrayList(0), new ArrayList(0)};
        }
        return null;
    }

    private Object describeDouble(AbstractMetadataValue value) {
        final String text = ((DoubleMetadataValue) value).getDescription();
        final Double min = ((DoubleMetadataValue) value).getMinimum();
        final Double max = ((DoubleMetadataValue) value).getMaximum();
        Double step = ((DoubleMetadataValue) value).getStep();
        final int precision = ((DoubleMetadataValue) value).getPrecision();
        if (step != null) {
            if (NumberUtil.isEqual(min + step, max)) {
                step = null;
            } else {
                step = min + step;
            }
        }
        return new StringBuilder(String.valueOf(text)).append(" ").append(RangeFormatter.formatDouble((DoubleMetadataValue) value, min, max, step, precision)).toString();
    }

    private Object describeInteger(AbstractMetadataValue value) {
        final String text = ((IntegerMetadataValue) value).getDescription();
        final Integer min = ((IntegerMetadataValue) value).getMin();
        final Integer max = ((IntegerMetadataValue) value).getMax();
        Integer step = ((IntegerMetadataValue) value).getStep();

        if (step != null) {
            if (NumberUtil.isEqual(min + step.intValue(), max)) {
                step = null;
            } else {
                step = min + step;
            }
        }
        return new StringBuilder(String.valueOf(text)).append(" ").append(RangeFormatter.formatInteger((IntegerMetadataValue) value, min, max, step)).toString();
    }

    private String pathOf(RamlNode node) {
        if (node.getUserData() == null) {
            return new StringBuilder(String.valueOf(node.getName())).append("/").toString();
        }
        return new StringBuilder(pathOf((RamlNode) node.getUserData())).append(node.getName()).append("/").toString();
    }

    public RamlNode getLeftNode() {
        return leftNode;
    }

    public void setLeftNode(RamlNode leftNode) {
        this.leftNode = leftNode;
    }

    public RamlNode getRightNode() {
        return rightNode;
    }

    public void setRightNode(RamlNode rightNode) {
        this.rightNode = rightNode;
    }

    public RamlTreeModel getTreeModel() {
        return treeModel;
    }

    public void setTreeModel(RamlTreeModel treeModel) {
        this.treeModel = treeModel;
    }

    public List<RamlNode> matchingSiblings(RamlNode node) {
        final List<RamlNode> children = ((RamlNode) node.getUserData()).getChildren();
        final List<RamlNode> matches = new ArrayList<RamlNode>(0);
        for (RamlNode n : children) {
            if (node.equals(n) || (EditFlags.isSameKind(node, n))) {
                matches.add(n);
            }
        }
        return matches;
    }

    public RamlNode findRow(String columnName) {
        for (RamlNode node : matchingNodes) {
            final String name = node.getDisplayName();
            if (name.equals(columnName)) {
                return node;
            }
        }
        return null;
    }

    //shared help invocation for this project.
    public void show(Window parent, String contextId) {
        if (helpService == null) {
            helpService = PoseidonRuntime.getInstance().getService(PHelp.class);
        }
        if(helpService != null) {
            helpService.showHelp(parent, contextId);
        }
    }
}
