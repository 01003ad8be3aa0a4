package com.nokia.em.poseidon.gui.snapshot;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.services.snapshot.SnapshotService;
import com.nokia.widgets.table.ExtendedTableModel;
import com.nokia.widgets.table.TableCapabilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A data model for modules used to generate analysis/snapshot.
 *
 */
public class SnapshotTableModel extends AbstractTableModel 
                                implements ExtendedTableModel,
                                           TableCapabilities {
    
    public static final int CHECKBOX_COLUMN = 0;
    protected static final int VALUE_COLUMN = 1;
    
    private static final String legacyKey;

    private List<SnapshotItem> modules;
    
    private boolean checksLocked = true;
    
    private String[] columnNames = {"", ""};
    private Object[][] cells;
    
    /**
     * Create a new model for use with selection of items for snapshot/analysis. 
     * The items are retrieved from the running instance of Poseidon Platform.
     */
    @Deprecated
    public SnapshotTableModel() {
        initialize();
    }
    
    /**
     * Create a new model for use with selection of items for snapshot/analysis. 
     * The items are retrieved from the running instance of Poseidon Platform.
     * @param columnNames the names of the table columns
     */
    public SnapshotTableModel(String[] columnNames) {
        this.columnNames = columnNames;
        
        initialize();
    }
    
    private void initialize() {
        modules = new ArrayList<SnapshotItem>();
        loadModules();
        cells = new Object[modules.size()][columnNames.length];
        
        populateRows();
    }

    private void populateRows() {
        for (int i = 0; i < modules.size(); i++) {
            SnapshotItem item = modules.get(i);
            setValueAt(item.isSelected(), i, CHECKBOX_COLUMN);
            setValueAt(item.getName(), i, VALUE_COLUMN);
        }
    }
    
    /**
     * A special case that can toggle all modules to the state of the given
     * parameter.
     * @param selected if <code>true</code> then all will be selected
     */
    public void setAllSelected(boolean selected) {
        for (SnapshotItem module : modules) {
            module.setSelected(selected);
        }
        populateRows();
    }

    /**
     * Retrieve the backing data
     * @return the list of modules drawn from the service
     */
    public List<SnapshotItem> getModules() {
        return modules;
    }

    /** {@inheritDoc} */
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }
    
    /** {@inheritDoc} */
    @Override
    public int getColumnCount() {
        return columnNames == null ? 0 : columnNames.length;
    }

    /** {@inheritDoc} */
    @Override
    public int getRowCount() {
        return modules.size();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isCellEditable(int row, int column) {
        switch (column) {
        case CHECKBOX_COLUMN:
            return checksLocked ? !checksLocked : modules.get(row).isSelectable();
        }
        
        return false;
    }
    
    /** {@inheritDoc} */
    @Override
    public Class<?> getColumnClass(int col) {
        switch(col) {
        case CHECKBOX_COLUMN:
            return Boolean.class;
        }
        
        return Object.class;
    }
    
    /** {@inheritDoc} */
    @Override
    public Object getValueAt(int row, int col) {
        return cells[row][col];
    }
    
    /** {@inheritDoc} */
    @Override
    public void setValueAt(Object value, int row, int col) {
        cells[row][col] = value;
        
        if (col == CHECKBOX_COLUMN) {
            Boolean b = (Boolean)value;
            modules.get(row).setSelected(b.booleanValue());
        }
        
        fireTableCellUpdated(row, col);
    }
    
    /**
     * A special case to allow disabling the checkboxes in the table.
     * @param lockChecks when <code>true</code> the checkboxes are not editable
     */
    public void setEditable(boolean lockChecks) {
        checksLocked = lockChecks;
    }
    
    private void loadModules() {
        for (SnapshotService service : PoseidonRuntime.getInstance().getObjects(SnapshotService.class)) {
            if (strings[0].equals(service.getDescription().getProperty(strings[1])) &&
                    service.getModules() != null) {
                modules.addAll(service.getModules());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.nokia.widgets.table.ExtendedTableModel#isCellDisabled(int, int)
     */
    @Override
    public boolean isCellDisabled(int rowIndex, int columnIndex) {
        return SnapshotTableModel.this.checksLocked ? true :
            !modules.get(rowIndex).isSelectable();
    }

    /* (non-Javadoc)
     * @see com.nokia.widgets.table.TableCapabilities#isSortable(int, int)
     */
    public boolean isSortable(int x, int y) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.nokia.widgets.table.TableCapabilities#isResizable(int, int)
     */
    public boolean isResizable(int x, int y) {
        return true;
    }

    /* (non-Javadoc)
     * @see com.nokia.widgets.table.TableCapabilities#isMovable(int, int)
     */
    public boolean isMovable(int x, int y) {
        return false;
    }

    // XOR-decodes a constant with a repeating five character key
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        
        for (int i = 0,j = data.length; i < j; i++) {
            data[i] ^= i%5 == 0 ? '8' :
                i%5 == 1 ? '7' :
                    i%5 == 2 ? 'c' :
                        i%5 == 3 ? '~' : 'y';
        }
        
        return new String(data).intern();
    }

    static {
        legacyKey = decode("");
    }
    
    static {
        String[] data = new String[2];
        data[0] = decode("KY\u0002\u000e\nPX\u0017");
        data[1] = decode("LN\u0013\u001b");
        strings = data;
    }

    private static final String[] strings;
}
