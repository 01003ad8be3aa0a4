/*
 * A Swing panel base class that acts as an MVC view bound to one controller. The controller is
 * registered as a ViewListener in the panel's listener list, so fireEvent delivers view events to
 * it. Showing or hiding the panel calls the controller's onShown or onHidden. dispose detaches the
 * panel from its parent, drops all listeners and clears the controller, after which isDisposed
 * reports true.
 */
package com.nokia.em.poseidon.frameworks.mvc.swing;

import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.ViewListener;

import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public abstract class ControlledPanel extends JPanel implements View {
	public Controller controller;
	protected boolean disposed;
	/**
	 * Shared by every panel and by ControlledInternalFrame, and read by fireEvent, setVisible and
	 * dispose.
	 */
	public static boolean alwaysNotify;

	public ControlledPanel(Controller c) {
		setController(c);
	}

	public ControlledPanel(Controller c, LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		setController(c);
	}

	public ControlledPanel(Controller c, LayoutManager layout) {
		super(layout);
		setController(c);
	}

	public ControlledPanel(Controller c, boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		setController(c);
	}

	protected void fireEvent(ViewEvent event) {
		boolean bln = alwaysNotify;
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

	@Override
	public void setController(Controller c) {
		// Unregister the old controller first so a replaced controller stops receiving view
		// events.
		removeListener(controller);

		if (c != null) addListener(c);

		controller = c;
	}

	@Override
	public Controller getController() {
		return controller;
	}

	@Override
	public void setVisible(boolean b) {
		// Returning on an unchanged state keeps the controller from getting a repeated onShown or
		// onHidden.
		if (isVisible() == b) {
			return;
		}

		super.setVisible(b);

		if (controller != null) {
			if (b) {
				controller.onShown();
				if (!alwaysNotify) {
					return;
				}
			}
			controller.onHidden();
		}
	}

	@Override
	public void dispose() {
		boolean bln = alwaysNotify;
		if (isDisposed()) {
			return;
		}

		// Removing itself and revalidating the parent lets the surrounding layout reclaim the
		// space at once.
		Container container = getParent();
		if (container != null) {
			container.remove(this);
			container.validate();
			container.repaint();
		}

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

		// Set only after cleanup, so a second dispose call returns early at the isDisposed check.
		disposed = true;
		controller = null;
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}

	@Override
	public void addListener(ViewListener vl) {
		listenerList.add(ViewListener.class, vl);
	}

	@Override
	public void removeListener(ViewListener vl) {
		listenerList.remove(ViewListener.class, vl);
	}
}
