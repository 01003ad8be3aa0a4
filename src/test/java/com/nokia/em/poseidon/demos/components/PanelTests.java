package com.nokia.em.poseidon.demos.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * What the tests of the demo panels share: running on the event thread, building a panel in a frame as the demo
 * does, finding components and windows.
 */
public final class PanelTests {

	private PanelTests() {
	}

	/** Runs the call on the event thread and returns its result. */
	public static <T> T onEdt(final Callable<T> call) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Waits until the tasks queued on the event thread so far are done. */
	public static void flush() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Shows the panel in a scroll pane in a frame, as the demo's navigation does; call on the event thread. */
	public static JFrame show(Component panel) {
		JFrame frame = new JFrame();
		frame.add(new JScrollPane(panel));
		frame.setSize(800, 600);
		frame.setVisible(true);
		return frame;
	}

	/** Disposes every window. */
	public static void disposeWindows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		});
	}

	/** Returns the component of the name (or, with a null name, the first of the type) under the container. */
	@SuppressWarnings("unchecked")
	public static <T> T find(Container c, String name, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
				return (T) child;
			}
			if (child instanceof Container) {
				T found = find((Container) child, name, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits up to ten seconds for a showing window of the type, or one holding a component of the type. */
	public static <T> T waitFor(final Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			T found = onEdt(new Callable<T>() {
				@SuppressWarnings("unchecked")
				public T call() {
					for (Window w : Window.getWindows()) {
						if (w.isShowing()) {
							if (type.isInstance(w)) {
								return (T) w;
							}
							T inside = find(w, null, type);
							if (inside != null) {
								return inside;
							}
						}
					}
					return null;
				}
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}
}
