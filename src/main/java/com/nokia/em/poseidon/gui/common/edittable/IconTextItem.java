package com.nokia.em.poseidon.gui.common.edittable;

import com.nokia.widgets.icons.EmptyIcon;

import javax.swing.Icon;

/**
 * Represent icon/text pair to be used in table cells.
 * All similar cases should use this generic class.
 * 
 */
public class IconTextItem implements Selectable
{
	private Icon icon;
	private String text;
	private boolean selected;
	
	
	// item with an empty icon
	
	public IconTextItem(String text)
	{
		this(new EmptyIcon(0, 0), text);
	}
	
	
	// item with empty text

	public IconTextItem(Icon icon)
	{
		this(icon, "");
	}
	
	
	// general constructor
	
	public IconTextItem(Icon icon, String text)
	{
		this.icon = icon;
		this.text = text;
	}
	
	
	// get icon
	
	public Icon getIcon()
	{
		return icon;
	}
	
	
	// set icon
	
	public void setIcon(Icon icon)
	{
		this.icon = icon;
	}
	
	
	// get text
	
	public String getText()
	{
		return text;
	}
	
	
	// set text
	
	public void setText(String text)
	{
		this.text = text;
	}


	// implementation of Selectable interface
	
	public boolean getSelected()
	{
		return selected;
	}


	// implementation of Selectable interface
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

}
