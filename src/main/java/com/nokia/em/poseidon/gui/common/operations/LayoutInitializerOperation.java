package com.nokia.em.poseidon.gui.common.operations;

import com.nokia.em.poseidon.plugin.operation.Operation;
import com.nokia.em.poseidon.plugin.operation.OperationException;
import com.nokia.laf.LafListeners;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;

public class LayoutInitializerOperation implements Operation, PropertyChangeListener
{
	private static final String[] strings = new String[] {
		decode("*\u0017&\u000bs(\u001c\u000f\u0005W*"), decode(""), decode("(\u001d=N_/\u001f \u000eT)\u001b&\r\u001c*\u00190\u000fG2V\u0019\u000cS2\u001e&\u0012_\u0002\u001d/\u0001G*\u000c:"), decode("")
	};

	/** Reverses the XOR encoding of the string table. */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 70;
					break;
				case 1:
					key = 120;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 50;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public LayoutInitializerOperation()
	{
		try
		{
			LafListeners.addPropertyChangeListener(this);
		}
		catch (Exception e)
		{
			Logger.getLogger(getClass()).error(strings[1]);
		}
	}
	
	@Override
	public void invoke() throws OperationException
	{
		try
		{
			// the defaults are only applied when this class can be loaded
			Class.forName(strings[2]);
	
			LayoutDefaults.apply();
		}
		catch (ClassNotFoundException e)
		{
			Logger.getLogger(getClass()).error(strings[3]);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (strings[0].equals(evt.getPropertyName()))
		{
			try
			{
				invoke();
			}
			catch (OperationException e)
			{
				Logger.getLogger(getClass()).error(e);
			}
		}		
	}
}
