package com.nokia.em.poseidon.gui.common.edittable;

import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Implements coupling between text value of the cell editor component and
 * row's attribute value, which is currently in edit. One may pass a text component
 * and supply attribute coordinates, and from that time input fields work with
 * own attributes.
 * 
 */
public final class CellTextBinder
{
	private static JTable currentTable;
	private static int row, column;
	private static CellTextBinder INSTANCE = new CellTextBinder();
	private static TextChangeListener listener = INSTANCE.new TextChangeListener();


	private CellTextBinder()
	{
	}


	// activate coupling
	
	public static void attach(Object editorComponent, JTable table, int row, int column)
	{
		currentTable = table;
		CellTextBinder.row = row;
		CellTextBinder.column = column;

		if (editorComponent instanceof JTextComponent)
		{
			((JTextComponent)editorComponent).getDocument().addDocumentListener(listener);
			((ValueEditingModel)currentTable.getModel()).updateEditingValue(((JTextComponent)editorComponent).getText(), CellTextBinder.row, CellTextBinder.column);
		}
	}


	// deactivate coupling
	
	public static void detach(JTable table, Object editorComponent)
	{
		if (editorComponent instanceof JTextComponent)
		{
			((JTextComponent)editorComponent).getDocument().removeDocumentListener(listener);
			((ValueEditingModel)table.getModel()).commitEditingValue(((JTextComponent)editorComponent).getText(), table.getEditingRow(), table.getEditingColumn());
		}
	}


	// Text change listener implementation
	
	private class TextChangeListener implements DocumentListener
	{

		// Text change listener implementation
		
		public void insertUpdate(DocumentEvent evt)
		{
			((ValueEditingModel)currentTable.getModel()).updateEditingValue(readText(evt.getDocument()), row, column);
		}


		// Text change listener implementation
		
		public void removeUpdate(DocumentEvent evt)
		{
			((ValueEditingModel)currentTable.getModel()).updateEditingValue(readText(evt.getDocument()), row, column);
		}


		// Text change listener implementation
		
		public void changedUpdate(DocumentEvent evt)
		{
			((ValueEditingModel)currentTable.getModel()).updateEditingValue(readText(evt.getDocument()), row, column);
		}


		// extracts text from document
		
		private String readText(Document doc)
		{
			String text = "";

			try
			{
				text = doc.getText(0, doc.getLength());
			}
			catch (BadLocationException e)
			{
				e.printStackTrace();
			}

			return text;
		}
	}
}
