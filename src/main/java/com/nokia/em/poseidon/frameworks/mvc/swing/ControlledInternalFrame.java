package com.nokia.em.poseidon.frameworks.mvc.swing;

import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.ViewListener;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.WindowUtils;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;

import org.apache.log4j.Logger;

public abstract class ControlledInternalFrame extends JInternalFrame implements View {
	private static final String[] strings;

	protected final String listKey = strings[3];
	protected final String ownerKey = strings[4];

	protected Controller controller;
	protected boolean disposed;
	protected boolean closeWithController;
	protected InternalFrameAdapter closeListener;

	public ControlledInternalFrame(Controller c) {
		this(c, "", false, false, false, false);
	}

	public ControlledInternalFrame(Controller c, String title) {
		this(c, title, false, false, false, false);
	}

	public ControlledInternalFrame(Controller c, String title, boolean resizable) {
		this(c, title, resizable, false, false, false);
	}

	public ControlledInternalFrame(Controller c, String title, boolean resizable, boolean closable) {
		this(c, title, resizable, closable, false, false);
	}

	public ControlledInternalFrame(Controller c, String title, boolean resizable, boolean closable, boolean maximizable) {
		this(c, title, resizable, closable, maximizable, false);
	}

	public ControlledInternalFrame(Controller c, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);

		initFrame();
		setController(c);
	}

	protected void initFrame() {
		closeWithController = true;
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		closeListener = new CloseListener(this);
		addInternalFrameListener(closeListener);
	}

	protected void handleClosing() {
		if (controller != null) {
			if (closeWithController) {
				controller.dispose2();
				if (!ControlledPanel.alwaysNotify) {
					return;
				}
			}
			controller.setVisible2(false);
		}
	}

	protected void setCloseWithController(boolean closeController) {
		closeWithController = closeController;
	}

	protected void fireEvent(ViewEvent event) {
		boolean bln = ControlledPanel.alwaysNotify;
		ViewListener[] listeners = listenerList.getListeners(ViewListener.class);
		int index = 0;
		boolean checkBounds = !bln;
		while (true) {
			if (checkBounds && index >= listeners.length) {
				return;
			}
			listeners[index].onViewEvent(event);
			index++;
			checkBounds = true;
		}
	}

	protected void saveState() {
		boolean bln = ControlledPanel.alwaysNotify;
		WindowUtils.saveRectangle(getClass().getName(), getBounds());

		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.setBoolean(getClass().getName() + strings[5], isIcon());
		prefs.setBoolean(getClass().getName() + strings[6], isMaximum());
		if (bln) {
			NamedThread.enabledFlag += 1;
		}
	}

	protected void restoreState() {
		Rectangle bounds = WindowUtils.centerRectangle(getSize(), getParent());
		bounds = WindowUtils.loadRectangle(getClass().getName(), bounds);
		setBounds(bounds);

		try {
			PreferenceStore prefs = PreferenceStore.getInstance();
			setIcon(prefs.getBoolean(getClass().getName() + strings[2], false));
			setMaximum(prefs.getBoolean(getClass().getName() + strings[0], false));
		}
		catch (PropertyVetoException e) {
			Logger.getLogger(getClass()).error(strings[1], e);
		}
	}

	@Override
	public void setController(Controller c) {
		removeListener(controller);

		if (c != null) {
			addListener(c);
		}

		controller = c;
	}

	@Override
	public Controller getController() {
		return controller;
	}

	@Override
	public void setVisible(boolean b) {
		if (isVisible() == b) {
			return;
		}

		super.setVisible(b);

		if (controller != null) {
			if (b) {
				controller.onShown();
				if (!ControlledPanel.alwaysNotify) {
					return;
				}
			}
			controller.onHidden();
		}
	}

	@Override
	public void dispose() {
		boolean bln = ControlledPanel.alwaysNotify;
		if (isDisposed()) {
			return;
		}

		saveState();

		super.dispose();

		disposed = true;
		closeWithController = true;

		ViewListener[] listeners = listenerList.getListeners(ViewListener.class);
		int index = 0;
		boolean checkBounds = !bln;
		while (true) {
			if (checkBounds && index >= listeners.length) {
				break;
			}
			listenerList.remove(ViewListener.class, listeners[index]);
			index++;
			checkBounds = true;
		}

		removeInternalFrameListener(closeListener);

		controller = null;
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}

	@Override
	public void addListener(ViewListener w) {
		listenerList.add(ViewListener.class, w);
	}

	@Override
	public void removeListener(ViewListener w) {
		listenerList.remove(ViewListener.class, w);
	}

	// decodes the obfuscated key strings
	static {
		String[] encoded = { "\"N\u00047OaV\u0008", "", "\"J\u0006 H", "", "", "\"J\u0006 H", "\"N\u00047OaV\u0008" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				switch (pos % 5) {
				case 0:
					mask = 12;
					break;
				case 1:
					mask = 35;
					break;
				case 2:
					mask = 101;
					break;
				case 3:
					mask = 79;
					break;
				default:
					mask = 38;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			strings[index] = new String(chars).intern();
		}
	}
}
