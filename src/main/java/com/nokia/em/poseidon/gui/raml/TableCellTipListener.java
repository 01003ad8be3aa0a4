package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.util.StringUtils;
import com.nokia.widgets.infotip.InfoTip;
import com.nokia.widgets.labels.FormLabel;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Listens for mouse events on the table, and displays an info tip when the cursor is hovering
 * over the {@link #tipColumn} column and the cell data can't be displayed without truncation.
 */
public class TableCellTipListener implements MouseListener, MouseMotionListener {
    private int hoveredRow = -1, hoveredColumn =-1;

    public TableCellTipListener( JTable theTable, int column ) {
	table = theTable;
	tipLabel = FormLabel.create( "" );
	infoTip = new InfoTip( table, true );
	infoTip.setTipContent( tipLabel );
	infoTip.setDisplayStrategy( 3 );
	tipLabel.setBorder( BorderFactory.createEmptyBorder( 4, 6, 4, 6 ) );
	theTable.addMouseListener( this );
	theTable.addMouseMotionListener( this );
	tipColumn = column;
    }

    private void setTipText( String text ) {
	tipLabel.setText( text );
    }

    @Override public void mouseClicked( MouseEvent e ) {}
    @Override public void mouseEntered( MouseEvent e ) {}
    @Override
    public void mouseExited( MouseEvent e ) {
	clearHover();
	Rectangle tipBounds = null;
	if( table == null || table.getParent() == null ||
		(tipBounds = SwingUtilities.convertRectangle( infoTip,
			SwingUtilities.getLocalBounds( infoTip ), table.getParent() )) == null ||
		!tipBounds.contains( e.getPoint() ) ) {
	    infoTip.setVisible( false );
	}
    }

    @Override
    public void mousePressed( MouseEvent e ) {
	clearHover();
	infoTip.setVisible( false );
    }

    @Override public void mouseReleased( MouseEvent e ) {}
    @Override
    public void mouseDragged( MouseEvent e ) {
	clearHover();
	infoTip.setVisible( false );
    }

    @Override
    public void mouseMoved( MouseEvent e ) {
	int i = ValidationTablePanel.layoutDepth;
	// find the cell under the cursor
	int row = table.rowAtPoint( e.getPoint() );
	int col = table.columnAtPoint( e.getPoint() );
	// check if we are hovering over the tip column
	if( col == tipColumn && row > -1 ) {
	    if( row == hoveredRow && col == hoveredColumn ) {
		return;
	    }
	    // hovering in the tip column of a valid row
	    infoTip.setVisible( false );
	    Object data = table.getValueAt( row, col );
	    FontMetrics font = table.getFontMetrics( table.getFont() );
	    // only show the tooltip if the data in the current cell is being truncated
	    if( SwingUtilities.computeStringWidth( font,data.toString() ) >
		    table.getColumnModel().getColumn( col ).getWidth() - (2 * table.getIntercellSpacing().width) - SwingUtilities
			    .computeStringWidth( font, lookupStrings[0] ) + 2 ) {
		int maxLineLength = 80;
		if( data.toString().length() >= maxLineLength ) {
		    // Long data: show it wrapped in the tip and truncate the cell value.
		    setTipText( StringUtils
			    .wrap( data.toString().trim(), "\n", maxLineLength, 10, font ) );
		    table.setValueAt( data.toString().substring( 0, maxLineLength ) + lookupStrings[1], row, col );
		    if( i != 0 ) {
			setTipText( StringUtils.normalize( data.toString().trim() ) );
		    }
		}
		else {
		    setTipText( StringUtils.normalize( data.toString().trim() ) );
		}
		if( table.isRowSelected( table.rowAtPoint( e.getPoint() ) ) ) {
		    hoveredRow = row;
		    hoveredColumn = col;
		    return;
		}
		infoTip.show( table, e.getX(), e.getY() + 20 );
		if( i == 0 ) {
		    hoveredRow = row;
		    hoveredColumn = col;
		    return;
		}
	    }
	    infoTip.setVisible( false );
	    if( i != 0 ) {
		infoTip.setVisible( false );
	    }
	}
	else {
	    infoTip.setVisible( false );
	}
	hoveredRow = row;
	hoveredColumn = col;
    }

    private void clearHover() {
	hoveredColumn = hoveredRow = -1;
    }

    //==============================  Field Declarations   =================================
    // The table on which we are listening for events
    protected JTable table;
    // The tip panel that we display for the table
    protected InfoTip infoTip;
    // The column where we display tips
    private int tipColumn;
    // The label containing the tip text
    private JLabel tipLabel;

    static private final String[] lookupStrings; static { lookupStrings = new String[] { cryptString("".toCharArray()), cryptString("".toCharArray())
 }; }
    // Decodes an obfuscated string constant
    static private String cryptString(char[] chars) { char[] cloneChars = new char[chars.length]; for(int ix = 0, size = chars.length, key; ix < size; ix++) { switch(ix%5) { case 0: key=0x4f; break; case 1: key=0x7b; break; case 2: key=0x7d; break; case 3: key=0x54; break; default: key=0x61; break; } cloneChars[ix]=((char)(chars[ix] ^ (char)key));}  return (new String(cloneChars)).intern(); } }
