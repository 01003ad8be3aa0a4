/*
 * Read-only table model that holds a list of alarms, one row per alarm in list order, with four
 * columns taken from each alarm. setAlarms replaces the rows and clearAlarms empties them, and
 * each fires an event so listeners such as AlarmTable rebuild their row mapping. Out-of-range
 * indexes give null, an empty string or an empty name rather than an exception.
 */
package com.nokia.em.poseidon.services.alarmsview;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class AlarmTableModel
    extends AbstractTableModel
{
    protected List<Alarm> alarms = new ArrayList<Alarm>();
    protected String[] columnNames = {"", "", "", ""};
    /**
     * Computed once from the four-entry default array; the constructor does not update it, so the
     * count stays 4.
     */
    protected int columnCount = this.columnNames.length;

    public AlarmTableModel(String[] columnNames)
    {
        // The caller's array is kept by reference, so setColumnName writes into that same array.
        this.columnNames = columnNames;
    }

    public boolean isCellEditable(int Row, int Column)
    {
        return false;
    }


    public Class getColumnClass(int columnIndex)
    {
        switch (columnIndex)
        {
            case 0:
               return Object.class;

            case 1:
                // getValueAt returns the raised time for column 1, so its class is Calendar.
                return Calendar.class;

            case 2:
                return Object.class;

            case 3:
                return Object.class;
        }

        return java.lang.Object.class;
    }


    public int getColumnCount()
    {
        return columnCount;
    }

    public String getColumnName(int columnIndex)
    {
        String result = "";

        if (columnIndex >= 0 && columnIndex < columnNames.length)
        {
            result = columnNames[columnIndex];
        }

        return result;
    }


    public void setColumnName(int columnIndex, String columnName)
    {
        if (columnIndex >= 0 && columnIndex < columnNames.length)
        {
            columnNames[columnIndex] = columnName;
            fireTableChanged(new TableModelEvent(this));
        }
    }


    public Alarm getAlarm(int rowIndex)
    {
        Alarm result = null;

        // A row of -1, as AlarmTable.toModelRow returns for an unmapped row, gives null here.
        if (rowIndex >= 0 && rowIndex < getRowCount())
        {
            result = alarms.get(rowIndex);
        }

        return result;
    }

    /**
     * Same as {@link #getAlarm(int)}.
     */
    public Alarm getAlarmAt(int rowIndex)
    {
        return getAlarm(rowIndex);
    }

    public int getRowCount()
    {
        return alarms.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // An out-of-range row or a column outside 0 to 3 yields this empty string.
        Object result = "";

        if (rowIndex >= 0 && rowIndex < getRowCount())
        {
            Alarm alarm = alarms.get(rowIndex);
            switch (columnIndex)
            {
                case 0:
                    result = alarm.getFirstColumnValue();
                    break;


                case 1:
                    result = alarm.getRaisedTime();
                    break;


                case 2:
                    result = alarm.getThirdColumnValue();
                    break;


                case 3:
                    result = alarm.getFourthColumnValue();
                    break;
            }
        }

        return result;
    }

    protected void setAlarms(List<Alarm> alarmList)
    {
        // The existing list is refilled rather than replaced, so a list obtained from getAlarms
        // sees the new rows; null leaves the model empty.
        alarms.clear();

        if (alarmList != null)
            alarms.addAll(alarmList);

        fireTableChanged(new TableModelEvent(this));
    }

    protected int indexOfAlarm(Alarm alarm)
    {
        return alarms.indexOf(alarm);
    }
    
    protected List<Alarm> getAlarms()
    {
    	// This is the live list, not a copy, so changes made through it fire no table event.
    	return alarms;
    }
    
    protected void clearAlarms()
    {
        int lastRow = alarms.size();
        if(lastRow > 0)
        {
            alarms.clear();
            // For 3 alarms this reports rows 0 to 2 as deleted; an already empty model fires
            // nothing.
            fireTableRowsDeleted(0, lastRow - 1);
        }
    }
}
