package com.nokia.em.poseidon.gui.common.rules;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.gui.common.actions.ContextSensitiveHelpAction;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.ActionModel;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class ContextSensitiveHelpRule extends ActionModel implements PopupMenuListener
{
	private final ResourceNode translator = LocalizerFactory.getInstance().getResources();
	private Action currentHelpAction = null;
	private boolean listenerAttached = false;

	private static final String[] strings = new String[] {
		decode("A;\u001e\u001cpz #\r{q=\u0004\u0001cg\u001c\u0015\u0004eP!\u001c\r;v1\u0008\u001c"), decode("O:\u0015\u0005zl=\u0013#p{"), decode("L5\u001d\r"), decode("Q<\u001f\u001aaF1\u0003\u000bgk$\u0004\u0001zl"), decode("A;\u001e\u001cpz #\r{q=\u0004\u0001cg\u001c\u0015\u0004eP!\u001c\r;o:\u0015\u0005zl=\u0013"), decode("O:\u0015\u0005zl=\u0013#p{"),
		decode("Q<\u001f\u001aaF1\u0003\u000bgk$\u0004\u0001zl"), decode("L5\u001d\r"), decode("O:\u0015\u0005zl=\u0013#p{"), decode("A;\u001e\u001cpz #\r{q=\u0004\u0001cg\u001c\u0015\u0004eP!\u001c\r;v;\u0000\u0001v"), decode("Q<\u001f\u001aaF1\u0003\u000bgk$\u0004\u0001zl"), decode("A;\u001e\u001cpz #\r{q=\u0004\u0001cg\u001c\u0015\u0004eP!\u001c\r;v;\u001f\u0004ak$")
	};

	public static boolean helpFlag;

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
					key = 2;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 21;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ContextSensitiveHelpRule()
	{
		boolean parityFlag = helpFlag;
		
		PoseidonRuntime.getInstance().getService(UserInterface.class).addPropertyChangeListener(new PropertyChangeListener() {

			private final String propertyName = decodeName("|'\n \u0006o'.:\u001ah:  \u0006E!(+\rm");

			/** Reverses the XOR encoding of the property name. */
			private String decodeName(String text)
			{
				char[] chars = text.toCharArray();
				for (int i = 0; i < chars.length; i++)
				{
					int key;
					switch (i % 5)
					{
						case 0:
							key = 9;
							break;
						case 1:
							key = 78;
							break;
						case 2:
							key = 73;
							break;
						case 3:
							key = 79;
							break;
						default:
							key = 104;
							break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				return new String(chars).intern();
			}
			
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				if (!listenerAttached && propertyName.equals(evt.getPropertyName()))
				{
					JMenuItem helpMenu = (JMenuItem) PoseidonRuntime.getInstance().getService(UserInterface.class).getMenu().get(ContextSensitiveHelpAction.class.getSimpleName());
					if (null != helpMenu)
					{
						((JPopupMenu) helpMenu.getParent()).addPopupMenuListener(ContextSensitiveHelpRule.this);
						listenerAttached = true;
					}
				}
			}
			
		});
		
		if (parityFlag)
		{
			NamedThread.enabledFlag++;
		}
	}

	/**
	 * Copies the values of the current context sensitive help action onto the given action.
	 */
	@Override
	public void onChange(DelegatingAction delegatingAction)
	{
		Object messageArgument = null;
		Object mnemonic = translator.getMnemonic(strings[4]);
		Object text = translator.getString(strings[11]);

		if (currentHelpAction != null)
		{
			Object helpValue = currentHelpAction.getValue(strings[7]);
			if (helpValue != null && helpValue.toString().length() != 0)
			{
				messageArgument = helpValue;
				if (currentHelpAction.getValue(strings[1]) != null)
				{
					mnemonic = currentHelpAction.getValue(strings[5]);
				}
				if (currentHelpAction.getValue(strings[6]) != null)
				{
					text = currentHelpAction.getValue(strings[3]);
				}
			}
			else
			{
				messageArgument = translator.getString(strings[9]);
			}

			delegatingAction.putValue(strings[2], MessageFormat.format(translator.getString(strings[0]), messageArgument));
			delegatingAction.putValue(strings[8], mnemonic);
			delegatingAction.putValue(strings[10], text);
		}
	}

	/**
	 * If the popup menu was canceled, show the help menu item again
	 */
	@Override
	public void popupMenuCanceled(PopupMenuEvent e)
	{
		this.setVisible(true);
	}

	/**
	 * If the popup menu will become invisible, show the help menu item again
	 */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		this.setVisible(true);	
	}

	/**
	 * If the popup menu will become visible, fetch the current context sensitive help action and show the item only if there is one
	 */
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		boolean returnableFlag = helpFlag;
		
		currentHelpAction = PoseidonRuntime.getInstance().getService(PHelp.class).getCurrentContextSensitiveHelpAction();
		this.setVisible(currentHelpAction != null);

		if (0 != NamedThread.enabledFlag) { helpFlag = !returnableFlag; }
	}
}
