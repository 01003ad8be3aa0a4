package com.nokia.em.poseidon.util.debugging;

import com.nokia.widgets.Borders;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.layout.ButtonBarLayout;
import com.nokia.widgets.table.SortableTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.management.ThreadInfo;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ThreadDumpDialog extends JDialog
{
    private static final int WIDTH = 450;
    private static final int HEIGHT = 500;
    private DefaultTableModel tableModel;
    private JTable table;
    Timer refreshTimer;
    int refreshInterval = 1500;
    private static final String[] strings;

    public ThreadDumpDialog()
    {
        setModal( false );
        setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        setSize( WIDTH, HEIGHT );
        buildLayout();

        setLocationRelativeTo( null );
        setAlwaysOnTop( true );

        restartTimer();
    }

    final void restartTimer()
    {
        if ( refreshTimer != null && refreshTimer.isRunning() )
        {
            refreshTimer.stop();
        }

        refreshTimer = new Timer( refreshInterval, new TimerListener( this ));
        refreshTimer.setInitialDelay( 1500 );
        refreshTimer.setRepeats( true );
    }

    private void buildLayout()
    {
        setLayout( new GridBagLayout() );
        buildTable();

        // Add table
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets( 25, 25, 25, 25 );
        c.anchor = GridBagConstraints.PAGE_START;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        add( new JScrollPane( table ), c );

        // Add spinner & refresh button
        JPanel panel = new JPanel();
        GridBagConstraints f = new GridBagConstraints();
        f.insets = new Insets( 0, 25, 25, 10 );
        f.gridy = 1;

        panel.add( FormLabel.createLabel( strings[10] ));
        
        com.nokia.widgets.spinner.IntegerSpinner spinner =
        		new com.nokia.widgets.spinner.IntegerSpinner(new com.nokia.widgets.spinner.IntegerSpinnerModel( refreshInterval, 100, 10000, 100 ));
        spinner.addChangeListener( new IntervalListener( this, spinner ));
        spinner.setMandatoryEntry( true );
        panel.add( spinner );

        RefreshListener refreshListener = new RefreshListener( this );
        JButton refreshButton = new JButton( strings[9] );
        refreshButton.addActionListener( refreshListener );
        panel.add( Box.createHorizontalStrut( 25 ));
        panel.add( refreshButton );
        add ( panel, f );

        // Add Close button
        JPanel closeButtonPanel = new JPanel( new ButtonBarLayout());
        closeButtonPanel.putClientProperty( strings[8], WidgetConstants.BUTTON_BAR_PROPERTY );
        closeButtonPanel.setBorder( Borders.createButtonPanelBorder());
        
        CloseListener closeListener = new CloseListener( this );
        JButton closeButton = new JButton( strings[7] );
        closeButton.addActionListener( closeListener );
        getRootPane().setDefaultButton( closeButton );
        closeButtonPanel.add( closeButton );

        // Add Close button
        f.gridx = 0;
        f.gridy = 2;
        f.weightx = 0.0;
        f.weighty = 0.0;
        f.gridwidth = GridBagConstraints.REMAINDER;
        f.anchor = GridBagConstraints.SOUTH;
        f.fill = GridBagConstraints.HORIZONTAL;
        f.insets = new Insets( 0, 0, 0, 0 );
        add ( closeButtonPanel, f );
    }

    private void buildTable()
    {
        String columns[] =
        {
            strings[1],
            strings[4],
            strings[2],
            strings[3],
        };

        tableModel = new DefaultTableModel( columns, 0 );
        SortableTableModel sortModel = new SortableTableModel( tableModel );
        table = new JTable( sortModel );
        table.setRowSelectionAllowed( true );
        table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        table.setColumnSelectionAllowed( false );
        table.setFocusable( false );

        for ( int i = 0; i < 3; ++i )
        {
            TableColumn column = table.getColumnModel().getColumn( i );
            if ( i == 0 || i == 2 )
            {
                column.setPreferredWidth( 120 );
            }
            else
            {
                column.setPreferredWidth( 40 );
            }
        }
    }

    @Override
    public void setVisible( boolean visible )
    {
        super.setVisible( visible );
        refreshRows();
        if ( refreshTimer != null && !refreshTimer.isRunning() )
        {
            refreshTimer.start();
        }
    }

    public void refreshRows()
    {
        final Iterator<ThreadInfo> infos = EventDispatchMonitor.getInstance().getThreadInfos().iterator();
        final Vector dataVector = tableModel.getDataVector();
        resetStates();
        while ( infos.hasNext() )
        {
            ThreadInfo info = infos.next();
            boolean existingRowFound = false;
            Iterator dataVectorIterator = dataVector.iterator();
            while ( dataVectorIterator.hasNext() )
            {
                Vector dataRow = ( Vector ) dataVectorIterator.next();
                if ( info.getThreadId() != (( Long ) dataRow.get( 1 )).longValue() )
                {
                    continue;
                }
                existingRowFound = true;
                
                dataRow.set( 0, info.getThreadName() );
                dataRow.set( 1, info.getThreadId() );
                dataRow.set( 2, info.getThreadState() );
                
                if ( info.getThreadState() == Thread.State.BLOCKED )
                {
                    dataRow.set( 3, new StringBuilder( strings[6] ).append( info.getLockName() ).append( strings[5] ).append( info.getLockOwnerName() ).toString() );
                }
                else
                {
                    dataRow.set( 3, "" );
                }
                break;
            }
            if ( !existingRowFound )
            {
                tableModel.addRow( new Object[]
                {
                    info.getThreadName(),
                    info.getThreadId(),
                    info.getThreadState()
                } );
            }
        }
        tableModel.fireTableDataChanged();
    }

    private void resetStates()
    {
        final Iterator iterator = tableModel.getDataVector().iterator();
        while ( iterator.hasNext() )
        {
            Vector dataRow = ( Vector ) iterator.next();
            dataRow.set( 2, strings[0] );
        }
    }

    static
    {
        String[] encoded =
        {
            "\u0010~];b\nz[3o", "\nZb\u0013", "\u0017On\u0002N", "\u0008Tl\u001d", "\r\u007f", "dTx\u0018N \u001bm\u000f\u000b", "\u0006W`\u0015@!_/\u0019Ed", "\u0007W`\u0005N", "4Za\u0013G\u0010B\u007f\u0013", "\u0016^i\u0004N7S", "\u0016^i\u0004N7S/\u001fE0^}\u0000J(\u001b'\u001bXm\u0001"
        };
        strings = new String[encoded.length];
        for ( int i = 0; i < encoded.length; ++i )
        {
            strings[i] = decode( encoded[i] );
        }
    }

    // Reverses the XOR masking applied to the string constants.
    private static String decode( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; ++i )
        {
            int mask;
            switch ( i % 5 )
            {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 118;
                    break;
                default:
                    mask = 43;
                    break;
            }
            chars[i] = ( char ) ( chars[i] ^ mask );
        }
        return new String( chars ).intern();
    }

}
