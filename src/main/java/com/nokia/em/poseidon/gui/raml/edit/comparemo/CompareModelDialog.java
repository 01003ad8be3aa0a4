package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.BooleanListValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ConstrainedValue;
import com.nokia.em.poseidon.gui.raml.edit.RamlNode;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.widgets.ButtonPanel;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.table.CenteredHeaderRenderer;
import com.nokia.widgets.table.ComboCellEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class CompareModelDialog implements ActionListener 
{
    private static final ResourceNode messages;

    private JButton copyLeftButton;
    private JButton copyRightButton;
    private JButton resetButton;
    private JButton cancelButton;
    private CompareTable table;
    private JComboBox leftFilterCombo;
    private JComboBox diffFilterCombo;
    private CompareTableModel tableModel;
    private TableRowSorter rowSorter;
    private RamlNode leftNode;
    private RamlNode rightNode;
    private List<RamlNode> nodeList;
    private JDialog dialog;
    private ToolButton toggleButton;
    private CompareHelper helper;
    private static final String key;
    private CompareTableHeader header;
    private static final String[] strings;
    
    public CompareModelDialog(CompareHelper helper_, String [] captions, Object [][] modelValues, RamlNode leftNode_, RamlNode rightNode_, List<RamlNode> nodeList_)
    {
        helper = helper_;
        
        dialog = new JDialog(PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame());
        dialog.setTitle(messages.getString(strings[17]) + " " + captions[0]);
        dialog.setModal(true);
        setLeftNode(leftNode_);
        setRightNode(rightNode_);
        setNodeList(nodeList_);
        setupLayout(captions[1], leftNode, rightNode, modelValues);
        
        dialog.setPreferredSize(new Dimension(735, 400));
        dialog.setMinimumSize(dialog.getPreferredSize());
        dialog.pack();
        dialog.setLocationRelativeTo(null);
    }

    private void setupLayout(String compareName, RamlNode leftNode_, RamlNode rightNode_, Object [][] modelValues)
    {
        dialog.setLayout(new BorderLayout());
        
        addInfoPanel(compareName);
        buildTable(leftNode_, rightNode_, modelValues);
        addButtons();
    }
    
    private void addInfoPanel(String compareName)
    {
        JPanel infoPanel = new JPanel(new MigLayout(strings[40]));        
        JLabel comboLabel = new JLabel(messages.getString(strings[42]));       
        leftFilterCombo = new JComboBox();
        leftFilterCombo.addItem(messages.getString(strings[36]));
        leftFilterCombo.addItem(messages.getString(strings[30]));
        leftFilterCombo.setSelectedIndex(1);

        // add title (top row) panel, combo box panel
        JPanel comboPanel = new JPanel(new MigLayout(strings[33]));

        JLabel comboLabel2 = new JLabel(messages.getString(strings[37]));
        diffFilterCombo = new JComboBox();
        diffFilterCombo.addItem(messages.getString(strings[23]));
        diffFilterCombo.addItem(messages.getString(strings[43]));
        diffFilterCombo.addItem(messages.getString(strings[31]));

        comboPanel.add(comboLabel, strings[41]);
        comboPanel.add(leftFilterCombo, strings[38]);
        comboPanel.add(diffFilterCombo, strings[28]);
        comboPanel.add(comboLabel2, strings[27]);

        leftFilterCombo.addActionListener(this);
        diffFilterCombo.addActionListener(this);

        JPanel mTop = new JPanel(new MigLayout(strings[35]));
        JLabel lbl = new JLabel(messages.getString(strings[24]));
        FormLabel format = new FormLabel(compareName);
        mTop.add(lbl, strings[29]);
        mTop.add(format, strings[26]);

        infoPanel.add(mTop, strings[25]);
        infoPanel.add(comboPanel, strings[34]);

        infoPanel.setName(strings[32]);
        dialog.add(infoPanel, strings[39]);
    }
    
    private void addButtons()
    {       
        copyLeftButton = new JButton(messages.getString(strings[0]));
        char ch = (char) messages.getMnemonic(strings[2]);
        copyLeftButton.setMnemonic(ch);
        copyLeftButton.setDisplayedMnemonicIndex(9);
        copyRightButton = new JButton(messages.getString(strings[4]));
        copyRightButton.setMnemonic(messages.getMnemonic(strings[1]));
        resetButton = new JButton(messages.getString(strings[7]));
        resetButton.setMnemonic(messages.getMnemonic(strings[3]));
        cancelButton = new JButton(messages.getString(strings[5]));
        copyLeftButton.addActionListener(this);
        copyRightButton.addActionListener(this);
        resetButton.addActionListener(this);
        cancelButton.addActionListener(this);
        toggleButton = new ToolButton();
        toggleButton.setText(messages.getString(key));
        toggleButton.addActionListener(this);
        ButtonPanel buttonPanel = new ButtonPanel(new AbstractButton[] { toggleButton, copyLeftButton, copyRightButton },
                null, new AbstractButton[] { resetButton, cancelButton }
		);
        buttonPanel.setName(strings[6]);
        dialog.add(buttonPanel, strings[8]);
    }
    
    private void buildTable(RamlNode leftNode_, RamlNode rightNode_, Object[][] modelValues)
    {
        JPanel tablePanel = new JPanel(new MigLayout(strings[15]));
        CompareRowBuilder builder = new CompareRowBuilder(leftNode_, rightNode_);
        Object[][] rowList = builder.buildRows(modelValues);
        String[] columnNames = buildHeaders(leftNode_, rightNode_);

        tableModel = new CompareTableModel(rowList, columnNames, leftNode_, rightNode_);
        rowSorter = new TableRowSorter();
        table = new CompareTable(tableModel);
        table.setAutoCreateRowSorter(false);
        table.setRowSorter(rowSorter);
        table.setFocusable(true);
        rowSorter.setModel(table.getModel());
        table.setAllSortable(rowSorter, false);
        
        configureTable(table);
        
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(dialog.getMinimumSize());
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        
        tablePanel.add(scrollPane, strings[12]);
        header = (CompareTableHeader) table.getTableHeader();
        tablePanel.setName(strings[14]);
        dialog.add(tablePanel, strings[13]);
        table.showDifferencesOnly();
        table.sortByValue();
        dialog.addMouseListener(new StopEditMouseAdapter());
        dialog.addComponentListener(new StopEditResizeAdapter());
    }

    private String[] buildHeaders(RamlNode leftNode_, RamlNode rightNode_)
    {
        String [] columnNames = { messages.getString(strings[11]),
                       leftNode_.getName(),
                       messages.getString(strings[10]),
                       rightNode_.getName(),
                       messages.getString(strings[9]) };
        
        return columnNames;
    }
    
    /**
     * @deprecated, see CompareRowBuilder.textOf
     */
    @Deprecated
    protected static String valueText(RamlNode node, RamlMetadataNode metadataNode)
    {
        return CompareRowBuilder.textOf(node, metadataNode);
    }
    
    private void configureTable(JTable table_)
    {
        table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JTableHeader myHeader = table_.getTableHeader();
        CompareTableHeader ctHeader = new CompareTableHeader(myHeader, nodeList);
        table_.setTableHeader(ctHeader);
        
        TableColumnModel colModel = table_.getColumnModel();
        
        reorderColumns(colModel);
        
        setColumnRendererWidth(colModel, 0, new ValueCellRenderer(), 160);
        setColumnRendererEditorWidth(colModel, 2, new BorderedCellRenderer(), new CompareCellEditor(), 30);
        setColumnRenderer(colModel, 4, new ValueCellRenderer());
        
        setupColumnEditors(colModel);
        
        CenteredHeaderRenderer renderer1 = new CenteredHeaderRenderer();
        renderer1.setHorizontalAlignment(SwingConstants.CENTER);
        TableColumn column = colModel.getColumn(2);
        column.setHeaderRenderer(renderer1);
        
        table_.setPreferredScrollableViewportSize(table_.getPreferredSize());
        
        TabKeyNavigation.install(table_, TabKeyNavigation.Target.SELECT_NEXT_COLUMN_CELL);
		TabKeyNavigation.install(table_, TabKeyNavigation.Target.SELECT_PREVIOUS_COLUMN_CELL);
		TabKeyNavigation.install(table_);
    }

    private void reorderColumns(TableColumnModel myModel)
    {        
        int colCount = myModel.getColumnCount();
        TableColumn[] tcs = new TableColumn[colCount];
        CompareTableColumn ctColumn = new CompareTableColumn();
        ctColumn.copyProperties(myModel.getColumn(1));
        CompareTableColumn ctColumn2 = new CompareTableColumn();
        ctColumn2.copyProperties(myModel.getColumn(3));

        for (int i = 0; i < colCount; ++i)
        {
            tcs[i] = myModel.getColumn(i);
        }

        for (int i = 0; i < colCount; ++i)
        {
            myModel.removeColumn(tcs[i]);
        }

        for (int i = 0; i < colCount; ++i)
        {
            if (i == 1)
            {
                myModel.addColumn(ctColumn);
                continue;
            }
            else
            {
                if (i == 3)
                {
                    myModel.addColumn(ctColumn2);
                }
                else
                {
                    myModel.addColumn(tcs[i]);
                }
            }
        }
    }

    private void setupColumnEditors(TableColumnModel colModel)
    {       
        setNodeColumnCombo(colModel, 1, leftNode);
        setNodeColumnCombo(colModel, 3, rightNode);
    }
    
    private void setNodeColumnCombo(TableColumnModel colModel, int colIndex, RamlNode selectedNode)
    {
        JComboBox nodeCombo = new JComboBox();
        for (RamlNode node : nodeList)
        {
            HeaderValue headerValue = new HeaderValue(node);
            nodeCombo.addItem(headerValue);
        }
        
        TableColumn column = colModel.getColumn(colIndex);
        if (column instanceof CompareTableColumn)
        {
            ((CompareTableColumn)column).setHeaderValue(new HeaderValue(selectedNode));
            ((CompareTableColumn)column).setHeaderRenderer(new CenteredHeaderRenderer());
            ((CompareTableColumn)column).setEditor(new ComboCellEditor(nodeCombo));
        }
    }
    
    private void setColumnRendererWidth(TableColumnModel colModel, int colIndex, TableCellRenderer cre, int width)
    {
        setColumnRenderer(colModel, colIndex, cre);
        colModel.getColumn(colIndex).setPreferredWidth(width);
    }
    
    private void setColumnRenderer(TableColumnModel colModel, int colIndex, TableCellRenderer cre)
    {
        colModel.getColumn(colIndex).setCellRenderer(cre);
    }
    
    private void setColumnRendererEditor(TableColumnModel colModel, int colIndex, TableCellRenderer cre, TableCellEditor cel)
    {
        setColumnRenderer(colModel, colIndex, cre);
        colModel.getColumn(colIndex).setCellEditor(cel);
    }

    private void setColumnRendererEditorWidth(TableColumnModel colModel, int colIndex, TableCellRenderer cre, TableCellEditor cel, int width)
    {
        setColumnRendererEditor(colModel, colIndex, cre, cel);
        colModel.getColumn(colIndex).setPreferredWidth(width);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (src instanceof JButton)
            onButtonClicked(src);
        if (src instanceof JComboBox)
            onComboChanged(src);
    }

    private void onComboChanged(Object src)
    {
        JComboBox comboBox = (JComboBox)src;
        if (src.equals(leftFilterCombo))
        {
            String comboValue = (String)comboBox.getSelectedItem();
            if (messages.getString(strings[20]).equals(comboValue))
                table.showAllRows();
            if (messages.getString(strings[22]).equals(comboValue))
                table.showDifferencesOnly();
        }
       if (src.equals(diffFilterCombo))
       {
           String comboValue = (String)comboBox.getSelectedItem(); 
           if (messages.getString(strings[21]).equals(comboValue))
           {
               //no change
               if (tableModel.getEnabled())
                   return;
               table.sortByValue();
           }
           if (messages.getString(strings[18]).equals(comboValue))
           {
               if (tableModel.getLocked())
                   return;
               table.sortByName();
           }
           if (messages.getString(strings[19]).equals(comboValue))
           {
               if (tableModel.getHidden())
                   return;
               table.sortByType();
           }
       }
    }

    private void onButtonClicked(Object src)
    {
        if (src.equals(copyLeftButton))
        {
            for (int i = 0; i < table.getRowCount(); i++)
            {
                if (needsCopy(i))
                    table.setValueAt(table.getValueAt(i, 1), i, 3);
            }
            table.repaint();
        }
        if (src.equals(copyRightButton))
        {
            for (int i = 0; i < table.getRowCount(); i++)
            {
                if (needsCopy(i))
                    table.setValueAt(table.getValueAt(i, 3), i, 1);
            }
            table.repaint();
        }
        if (src.equals(resetButton))
        {
            resetColumns();
            dialog.dispose();
        }
        if (src.equals(cancelButton))
            dialog.dispose();
        if (src instanceof ToolButton)
            helper.show(getDialog(), strings[16]);

    }

    private boolean needsCopy(int row)
    {
        Object cellValue = table.getValueAt(row, 0);
        if (cellValue instanceof ConstrainedValue)
        {
            return !((ConstrainedValue)cellValue).isUnset();
        }

        RamlMetadataNode metadataNode = (RamlMetadataNode) cellValue;

        return isEditableValue(metadataNode);
    }
    
    protected static boolean isEditableValue(RamlMetadataNode metadataNode)
    {
        if (metadataNode == null || metadataNode.getValue() instanceof BooleanListValue || metadataNode.isDirty() || metadataNode.isObjectKind() || metadataNode.isChanged() || metadataNode.isValid())
            return false;
        else
            return true;
    }
    
    private void resetColumns()
    {
        TableColumnModel colModel = table.getColumnModel();
        updateColumnValue(colModel, 1);
        updateColumnValue(colModel, 3);
    }

    protected void updateColumnValue(TableColumnModel colModel_, int colIndex)
    {
        TableColumn column = colModel_.getColumn(colIndex);
        HeaderValue headerValue = (HeaderValue) column.getHeaderValue();
        RamlNode node = findNode(headerValue, nodeList);
        copyColumnValues(node, colIndex);
    }
    
    protected static RamlNode findNode(HeaderValue theHeaderValue, List<RamlNode> nodes)
    {
        for (RamlNode node : nodes)
        {
            if (node.equals(theHeaderValue.getNode()))
                return node;
        }
        
        return null; //this shouldn't happen
    }

    private void copyColumnValues(RamlNode node, int columnIndex)
    {
        int rows = table.getRowCount();
        for (int i = 0; i < rows; ++i)
        {
            if ((table.getValueAt(i, 0) instanceof ConstrainedValue))
                continue;
            RamlMetadataNode metadataNode = (RamlMetadataNode)table.getValueAt(i, 0);
            if (metadataNode.isObjectKind())
                continue;
            String valueRight = table.getValueAt(i, columnIndex).toString();
            String displayValue;
            if (metadataNode.isDirty())
                displayValue = node.getDisplayName();
            else
            {
                Property property = node.findQuery(metadataNode.getName());
                displayValue = property == null ? "" : property.getValue();
            }
            if  ((displayValue == null && valueRight != null) || !displayValue.equals(valueRight))
                node.setValue(metadataNode, valueRight);
        }
    }

    public JDialog getDialog()
    {
        return dialog;
    }
    
    public void show()
    {
        dialog.setVisible(true);
    }

    public void setNodeList(List<RamlNode> nodeList_)
    {
        this.nodeList = nodeList_;
    }

    public void setLeftNode(RamlNode leftNode_)
    {
        this.leftNode = leftNode_;
    }

    public void setRightNode(RamlNode rightNode_)
    {
        this.rightNode = rightNode_;
    }

    static 
    {
        // the message keys and layout constraints are stored XOR-encoded
        key = decode("gGZ}\u0012vM\u0019e\u0016hX");
        strings = new String[] {
            decode("gGZ}\u0012vM\u0019n\u001ctQcb!mO_y"), decode("gGZ}\u0012vM\u0019n\u001ctQcb?aNC#\u001ejMZb\u001dmK"), decode("gGZ}\u0012vM\u0019n\u001ctQcb!mO_y]iFR`\u001cjAT"), decode("gGZ}\u0012vM\u0019l\u0003tDN#\u001ejMZb\u001dmK"), decode("gGZ}\u0012vM\u0019n\u001ctQcb?aNC"),
            decode("gGZ}\u0012vM\u0019n\u0012jKRa"), decode(""), decode("gGZ}\u0012vM\u0019l\u0003tDN"), decode("WGBy\u001b"), decode("gGZ}\u0012vM\u0019n\u001ch]Zc]vIYj\u0016"),
            decode("gGZ}\u0012vM\u0019n\u001ch]Zc]gGGt"), decode("gGZ}\u0012vM\u0019n\u001ch]Zc]tIEl\u001ea\\R\u007f"), decode("cZXz"), decode("GMYy\u0016v"), decode(""),
            decode("bA[a"), decode("gGZ}\u0012vM"), decode("gGZ}\u0012vM\u0019y\u001apDR"), decode("gGZ}\u0012vM\u0019~\u001cv\\\u0019c\u0012iM"), decode("gGZ}\u0012vM\u0019~\u001cv\\\u0019y\ntM"),
            decode("gGZ}\u0012vM\u0019~\u001bk_\u0019l\u001fh"), decode("gGZ}\u0012vM\u0019~\u001cv\\\u0019{\u0012h]R"), decode("gGZ}\u0012vM\u0019~\u001bk_\u0019i\u001abNR\u007f\u0016jKR~"), decode("gGZ}\u0012vM\u0019~\u001cv\\\u0019{\u0012h]R"), decode("gGZ}\u0012vM\u0019}\u0012p@"),
            decode("cZXz\u000b"), decode("cZXz\u000b(\u0008Gx\u0000lP"), decode("cIGa\u0016b\\\u00179"), decode("wO\u0017n\u001ciJX"), decode("eD^j\u001d$DRk\u0007"),
            decode("gGZ}\u0012vM\u0019~\u001bk_\u0019i\u001abNR\u007f\u0016jKR~"), decode("gGZ}\u0012vM\u0019~\u001cv\\\u0019y\ntM"), decode(""), decode("mFDh\u0007w\u0008\u0007"), decode("cZXz\u000b"),
            decode("mFDh\u0007w\u0008\u0007"), decode("gGZ}\u0012vM\u0019~\u001bk_\u0019l\u001fh"), decode("gGZ}\u0012vM\u0019~\u001cv\\"), decode("wO\u0017n\u001ciJX"), decode("JGEy\u001b"),
            decode("sZV}S5"), decode("eD^j\u001d$DRk\u0007"), decode("gGZ}\u0012vM\u0019~\u001bk_"), decode("gGZ}\u0012vM\u0019~\u001cv\\\u0019c\u0012iM")
        };
        messages = LocalizerFactory.getInstance().getRoot();
    }

    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
            case 0:
                mask = 4;
                break;
            case 1:
                mask = 40;
                break;
            case 2:
                mask = 55;
                break;
            case 3:
                mask = 13;
                break;
            default:
                mask = 115;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    
    private class StopEditMouseAdapter extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            stopHeaderEditing();
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            stopHeaderEditing();
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            stopHeaderEditing();
        }
    }
    
    private void stopHeaderEditing()
    {
        // make sure that any active header cell editor will be stopped
        if (header != null && header.hasActiveEditor())
        {
            header.getActiveEditor().stopCellEditing();
        }
    }
    
    private class StopEditResizeAdapter extends ComponentAdapter
    {
        @Override
        public void componentResized(ComponentEvent e)
        {
            stopHeaderEditing();           
        }
    }

}
