package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ItemTableModel extends AbstractTableModel {
    private static final String[] tokens = new String[2];
    private static final String spareText;

    private List<ValidationMessage> rows = new ArrayList<>();
    protected static final int columnTitle = 0;
    protected static final int columnType = 1;
    protected static final int columnPath = 2;
    protected static final int columnSize = 3;
    protected static final int columnNotes = 4;
    protected static final int columnStatus = 5;
    private String[] columnNames;

    public ItemTableModel(String[] headers) {
        columnNames = headers;
    }

    public void setRows(List<ValidationMessage> messages) {
        rows.clear();

        if (null == messages) {
            fireTableChanged(new TableModelEvent(this));
            return;
        }

        rows.addAll(messages);

        fireTableChanged(new TableModelEvent(this));
    }

    static {
        spareText = decode("");
        tokens[0] = decode("9!^\u0016");
        tokens[1] = decode("9\u0001~\u0016");
    }

    // XORs each character with a repeating five-value key.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    // Replaces each token occurrence with a space, or with nothing where a space already precedes it.
    private String normalizeSeparators(String text) {
        StringBuffer buffer = new StringBuffer(text);
        int startPos;

        while ((startPos = buffer.toString().toLowerCase().indexOf(tokens[1])) >= 0) {
            String value2 = (startPos == 0 || buffer.charAt(startPos - 1) == ' ') ? "" : " ";
            buffer.replace(startPos, startPos + tokens[0].length(), value2);
        }

        return buffer.toString();
    }

    @Override
    public String getColumnName(int column) {
        if (column < 0 || column >= columnNames.length ) {
            return "";
        }

        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnNotes == columnIndex) {
            return true;
        }
        return false;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    public ValidationMessage getRow(int rowIndex) {
        return rows.get(rowIndex);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < 0 || rowIndex >= rows.size() ||
                columnIndex < 0 || columnIndex >= columnNames.length) {
            return "";
        }

        ValidationMessage message = rows.get(rowIndex);

        switch(columnIndex) {
            case columnTitle:
                return message.getSeverity();

            case columnType:
                return message.getType();

            case columnPath:
                return normalizeSeparators(message.getPath());

            case columnSize:
                return message.getSize();

            case columnNotes:
                return normalizeSeparators(message.getNotes());

            case columnStatus:
                return message.getStatus();

            default:
                break;
        }

        return "";
    }
}
