package com.nokia.em.poseidon.gui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.services.state.ApplicationState;
import com.nokia.em.poseidon.services.ui.notification.Notification;

/**
 * Helper class for displaying various informational message dialogs.
 * <p>
 * This class displays informational dialogs for notifications based on their type.
 * The dialogs can be customized with multiple options. This class displays the dialogs in modal fashion.
 */
public final class NotificationDialogs
{
	private static final ResourceNode messages =
		LocalizerFactory.getInstance().getResourceNode(NotificationDialogs.class);
	
	/** The option type passed to the option panes of the dialogs.*/
	public static final int DEFAULT_OPTION_TYPE = -1;
	
	/** Map used to keep references to all open dialogs.*/
	public static final Map<Notification, JDialog> openDialogs = new HashMap<Notification, JDialog>();
	
	private static final String[] labels = { "defaultButton" ,
		"ok" , "notificationDialog" };
	
	/**
	 * Class constructor.
	 */
	private NotificationDialogs()
	{
		// utility class
	}
	
	/**
	 * Shows an error message dialog with a single option. Message is centered 
	 * on the screen, relative to the given component, with error icon displayed.
	 * The dialog is not dismissed until user makes a selection.
	 * 
	 * @param parent the parent component for the dialog (can be 
	 * <code>null</code>)
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 */
	public static void showError(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon)
	{
		showDialog(parent, summary, title, message, icon, null,
			JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Shows an error message dialog with custom options. Message is displayed centered
	 * on the screen, with error icon. The dialog is not dismissed until user 
	 * makes a selection.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 * @param options the options to show in dialog
	 */
	public static void showError(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon, final Action[] options)
	{
		showDialog(parent, summary, title, message, icon, options,
			JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Shows a warning message dialog with a single option. Message is displayed centered
	 * on the screen, relative to the given component, with warning icon.
	 * The dialog is not dismissed until message is confirmed.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 */
	public static void showWarning(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon)
	{
		showDialog(parent, summary, title, message, icon, null,
			JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Shows a warning message dialog with custom options. Message is displayed centered
	 * on the screen, with warning icon. The dialog is not dismissed until the
	 * message is confirmed.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 * @param options the options to show in dialog
	 */
	public static void showWarning(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon, final Action[] options)
	{
		showDialog(parent, summary, title, message, icon, options,
			JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Shows an informational message dialog with a single option. Message is displayed centered
	 * on the screen, relative to the given component. The dialog is not
	 * dismissed until message is confirmed.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 */
	public static void showInformation(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon)
	{
		showDialog(parent, summary, title, message, icon, null,
			JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Shows an informational message dialog with custom options. Message is displayed centered
	 * on the screen. The dialog is not dismissed until the message is
	 * confirmed.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 * @param options the options to show in dialog
	 */
	public static void showInformation(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon, final Action[] options)
	{
		showDialog(parent, summary, title, message, icon, options,
			JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Shows a question message dialog with custom options. Message is displayed centered
	 * on the screen. The dialog is not dismissed until the message is confirmed.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 * @param options the options to show in dialog
	 */
	public static void showQuestion(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon, final Action[] options)
	{
		showDialog(parent, summary, title, message, icon, options,
			JOptionPane.QUESTION_MESSAGE);
	}
	
	/**
	 * Shows a dialog from the given category, according to the type of the
	 * notification.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param notification the notification to display in the dialog.
	 */
	public static void showNotification(final Component parent,
		final Notification notification)
	{
		if (Notification.NotificationType.ERROR
			.equals(notification.getType()))
		{
			showNotificationDialog(parent, notification,
				JOptionPane.ERROR_MESSAGE);
		}
		else if (Notification.NotificationType.WARNING.equals(notification
			.getType()))
		{
			showNotificationDialog(parent, notification,
				JOptionPane.WARNING_MESSAGE);
		}
		else if (Notification.NotificationType.QUESTION.equals(notification
			.getType()))
		{
			showNotificationDialog(parent, notification,
				JOptionPane.QUESTION_MESSAGE);
		}
		else
		{
			showNotificationDialog(parent, notification,
				JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	/**
	 * Create an action with mnemonics support.
	 * 
	 * @param actionName the action label.
	 * @param mnemonic the mnemonic to use.
	 * 
	 * @return an instance of created action.
	 */
	public static Action createAction(final String actionName, final char mnemonic)
	{
		return new MnemonicAction(actionName, mnemonic);
	}
	
	/**
	 * Create an action with label only.
	 * 
	 * @param label the action label.
	 * 
	 * @return an instance of created action.
	 */
	public static Action createAction(final String label)
	{
		return new MnemonicAction(label);
	}
	
	/**
	 * Shows a dialog of the given message type with given custom options.
	 * Message is displayed centered on the screen, with icon. The dialog is
	 * not dismissed until the message is confirmed.
	 * 
	 * @param parent the parent component for the dialog (can be
	 * <code>null</code>).
	 * @param summary the alert summary.
	 * @param title the dialog title.
	 * @param message the content of the message.
	 * @param icon the icon to display in the dialog (can be <code>null</code>).
	 * @param options the options to show in dialog.
	 * @param messageType type of dialog to be displayed.
	 */
	private static void showDialog(final Component parent,
		final String summary, final String title,
		final Object message, final Icon icon, final Action[] options, final int messageType)
	{
		Notification notification = new Notification(summary, title, message, null,
			options);
		notification.setIcon(icon);
		
		showNotificationDialog(parent, notification, messageType);
	}
	
	/**
	 * Shows a dialog with appropriate layout and actions.
	 * 
	 * @param parent the parent component for the dialog (can be <code>null</code>).
	 * @param notification the notification.
	 * @param messageType type of dialog to be displayed.
	 */
	private static void showNotificationDialog(final Component parent, final Notification notification,
		final int messageType)
	{
		Object message = notification.getMessage();
		String summary = notification.getSummary();
		Action[] options = notification.getActions();
		String title = notification.getTitle();
		Icon icon = notification.getIcon();
		
		Object[] contents = null;
		if (message.getClass().isArray())
		{
			Object[] old = (Object[])message;
			contents = new Object[old.length + 1];
			contents[0] = summary;
			System.arraycopy(old, 0, contents, 1, old.length);
		}
		else
		{
			contents = new Object[]
				{
					summary, message
				};
		}
		
		if (options == null)
		{
			JOptionPane
				.showOptionDialog(
					parent,
					contents,
					title,
					DEFAULT_OPTION_TYPE,
					messageType,
					icon,
					new String[]
						{
							messages.getString(labels[1])
						},
					null);
		}
		
		else
		{
			// wrap the supplied actions such that they hide the dialog
			Action[] actions = new Action[options.length];
			
			// remember to make one action the default
			boolean hasDefaultButton = false;
			int defaultButton = 0;
			
			for (int i = 0;i < actions.length;i++)
			{
				// check if button is default one ...
				Object value = options[i].getValue(labels[0]);
				
				// if found -> remember the number ...
				if ( (value != null) && ((Boolean)value))
				{
					hasDefaultButton = true;
					defaultButton = i;
					break;
				}
				
				else if (value == null)
				{
					hasDefaultButton = true;
					defaultButton = i;
				}
			}
			
			// open dialog
			final JOptionPane pane = new FocusableOptionPane(contents,
				messageType, DEFAULT_OPTION_TYPE, icon, hasDefaultButton);
			JDialog dialog = pane.createDialog(parent, title);
			
			// replace options with actions aware(responsible) of closing dialog
			JButton[] buttons = new JButton[actions.length];
			for (int i = 0;i < actions.length;i++)
			{
				actions[i] = new DialogCloseAction(options[i], dialog);
				buttons[i] = new JButton(actions[i]);
			}
			
			pane.setOptions(buttons);
			
			// set default button using default value from array
			if (hasDefaultButton)
			{
				pane.setInitialValue(buttons[defaultButton]);
			}
			
			// ensure we don't exceed screen dimensions, don't risk showing
			// non movable dialog
			dialog.pack();
			
			int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth();
			int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize()
				.getHeight();
			
			if (dialog.getWidth() > screenWidth)
			{
				// margin to keep the dialog narrower than the screen
				dialog.setSize(new Dimension(screenWidth - 10, dialog.getHeight()));
				dialog.invalidate();
			}
			
			if (dialog.getHeight() > screenHeight)
			{
				// margin to keep the dialog lower than the screen
				dialog.setSize(new Dimension(dialog.getWidth(), screenHeight - 30));
				dialog.invalidate();
			}
			
			if (title == null)
			{
				dialog.setName(labels[2]);
			}
			else
			{
				dialog.setName(title);
			}
			
			dialog.addWindowListener(notification.getListener());
			openDialogs.put(notification, dialog);
			dialog.setVisible(true);
			dialog.dispose();
			openDialogs.remove(notification);
		}
	}
	
	/**
	 * Dispose all displayed notification dialogs.
	 */
	public static void disposeAll()
	{
		for (JDialog dialog : openDialogs.values())
		{
			dialog.dispose();
		}
		
		openDialogs.clear();
	}
	
	/**
	 * Dispose specific notification dialog.
	 * 
	 * @param notificationId the notification id.
	 */
	public static void disposeByType(final int notificationId)
	{
		Notification key = null;
		
		// find this notification by id
		for (Notification notification : openDialogs.keySet())
		{
			if (notificationId == notification.getId())
			{
				openDialogs.get(notification).dispose();
				key = notification;
				break;
			}
		}
		
		// remove notification and dialog from queue
		if (key != null)
		{
			openDialogs.remove(key);
		}
	}
	
	/**
	 * Dispose a dialog showing notification belonging to specific application
	 * state type.
	 * 
	 * @param stateClass the application state whose class type selects the
	 * notification dialogs to close.
	 */
	public static void disposeForStateType(final ApplicationState stateClass)
	{
		List<Notification> toRemove = new ArrayList<Notification>();
		
		for (Notification notification : openDialogs.keySet())
		{
			for (ApplicationState state : notification.getStates())
			{
				if (state.getClass().equals(
					stateClass.getClass()))
				{
					openDialogs.get(notification).dispose();
					toRemove.add(notification);
				}
			}
		}
		
		for (Notification notification : toRemove)
		{
			openDialogs.remove(notification);
		}
	}
	
	/**
	 * The action responsible for closing the dialog.
	 */
	protected static class DialogCloseAction implements Action, PropertyChangeListener
	{
		/** Wrapped action and dialog. */
		private Action wrapped;
		private JDialog dialog;
		
		private static final String propertyName = "".intern();
		
		/**
		 * Class constructor.
		 * 
		 * @param delegate the action delegate.
		 * @param dialog the dialog which holds the action.
		 */
		public DialogCloseAction(final Action delegate, final JDialog dialog)
		{
			this.wrapped = delegate;
			this.dialog = dialog;
			this.wrapped.addPropertyChangeListener(this);
		}
		
		/*
		 * @see
		 * javax.swing.Action#addPropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		@Override
		public void addPropertyChangeListener(final PropertyChangeListener listener)
		{
			this.wrapped.addPropertyChangeListener(listener);
		}
		
		/*
		 * @see javax.swing.Action#getValue(java.lang.String)
		 */
		@Override
		public Object getValue(final String key)
		{
			return this.wrapped.getValue(key);
		}
		
		/*
		 * @see javax.swing.Action#isEnabled()
		 */
		@Override
		public boolean isEnabled()
		{
			return this.wrapped.isEnabled();
		}
		
		/*
		 * @see javax.swing.Action#putValue(java.lang.String, java.lang.Object)
		 */
		@Override
		public void putValue(final String key, final Object value)
		{
			this.wrapped.putValue(key, value);
		}
		
		/*
		 * @see
		 * javax.swing.Action#removePropertyChangeListener(java.beans.PropertyChangeListener)
		 */
		@Override
		public void removePropertyChangeListener(final PropertyChangeListener listener)
		{
			this.wrapped.removePropertyChangeListener(listener);
		}
		
		/*
		 * @see javax.swing.Action#setEnabled(boolean)
		 */
		@Override
		public void setEnabled(final boolean newEnabled)
		{
			this.wrapped.setEnabled(newEnabled);
		}
		
		/*
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(final ActionEvent actionEvent)
		{
			this.wrapped.actionPerformed(actionEvent);
			this.dialog.setVisible(false);
		}
		
		/*
		 * @see
		 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		@Override
		public void propertyChange(final PropertyChangeEvent event)
		{
			if (propertyName.equals(event.getPropertyName()))
			{
				this.dialog.setVisible(false);
			}
		}
	}
	
	/**
	 * Specific mnemonic form of action.
	 */
	protected static class MnemonicAction extends AbstractAction
	{
		
		private final static String[] keys = { "Name" , "MnemonicKey" , "Name" };
		
		/*
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(final ActionEvent actionEvent)
		{
			// nothing to do
		}
		
		
		/**
		 * Specific mnemonic form of action.
		 *
		 * @param label the label to display on the button.
		 */
		public MnemonicAction(String label)
		{
			putValue(keys[2], label);
		}
		
		/**
		 * Specific mnemonic form of action.
		 *
		 * @param label the label to display on the button.
		 * @param mnemonic the mnemonic to use.
		 */
		public MnemonicAction(String label, char mnemonic)
		{
			putValue(keys[0], label);
			putValue(keys[1], (int)mnemonic);
		}
	}
}
