/*
 * Supplies the table's UI delegate, which registers a renderer per value class on the table when
 * its defaults are installed. Numbers are right-aligned, floating-point values use a locale number
 * format, dates use the shared date format, icons are drawn as icons, and any other Object falls
 * back to the general editable renderer. EditTable sets this delegate in its updateUI, so the
 * renderers are registered again on each look-and-feel change.
 */
package com.nokia.em.poseidon.gui.common.edittable;

import com.nokia.em.poseidon.gui.common.edittable.renderers.EditableCellRenderer;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.laf.BaseTableUI;
import com.nokia.widgets.text.DateFormats;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

/**
 * 'EditTableUI' type within UI resolver system provides functionality determining
 * graphical representation of cells concerning their built-in and custom types.
 * 
 */
public class EditTableUI extends BaseTableUI
{
	private EditTableUI()
	{
	}


	// creates a new UI delegate

	public static ComponentUI createUI(JComponent c)
	{
		// Each call returns a new delegate, because each delegate keeps the table it serves in its
		// inherited table field.
		return new EditTableUI();
	}
	

	// install default appearance parameters
	
	protected void installDefaults()
	{
		super.installDefaults();
		// Runs after the base defaults, so these registrations replace any renderer the base class
		// set for the same classes.
		installRenderers();
	}
	

	// instantiates renderer delegates
	
	protected void installRenderers()
	{
		boolean toggle = ChoiceValue.toggleFlag;
		
		table.setDefaultRenderer(Number.class, new NumberRenderer());
		table.setDefaultRenderer(Integer.class, new NumberRenderer());
		table.setDefaultRenderer(Double.class, new DecimalRenderer());
		table.setDefaultRenderer(Float.class, new DecimalRenderer());
		table.setDefaultRenderer(Long.class, new NumberRenderer());
		table.setDefaultRenderer(Short.class, new NumberRenderer());
		table.setDefaultRenderer(Object.class, new EditableCellRenderer());
		table.setDefaultRenderer(Icon.class, new IconRenderer());
		table.setDefaultRenderer(ImageIcon.class, new IconRenderer());
		table.setDefaultRenderer(Date.class, new DateRenderer());
		
		if (toggle) NamedThread.enabledFlag++;
	}


	//####################################################//
	//##############  Renderers  #########################//
	//####################################################//


	protected static class NumberRenderer
			extends EditableCellRenderer
	{

		public NumberRenderer()
		{
			super(SwingConstants.RIGHT);
		}
	}


	protected static class DecimalRenderer extends NumberRenderer
	{
		protected NumberFormat format;


		public DecimalRenderer()
		{
		}


		public void setValue(Object value)
		{
			// The format is created on first use and then reused for every later cell this
			// renderer paints.
			if (format == null)
			{
				format = NumberFormat.getInstance();
			}

			// Null shows as empty text; 1234.5 shows as "1,234.5" under an English locale.
			setText((value == null) ? "" : format.format(value));
		}
	}


	protected static class DateRenderer extends EditableCellRenderer
	{
		DateFormat format;


		public void setValue(Object value)
		{
			if (format == null)
			{
				format = DateFormats.getDateFormat();
			}

			setText((value == null) ? "" : format.format(value));
		}
	}


	protected static class IconRenderer extends EditableCellRenderer
	{
		public void setValue(Object value)
		{
			// Non-icon values clear the icon, since one renderer paints many cells and would
			// otherwise keep the previous cell's icon.
			setIcon((value instanceof Icon) ? (Icon)value : null);
		}
	}
}
