// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.infotip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.nokia.widgets.icons.Icons;

/**
 * An information tip, in one of two forms.
 * <ul>
 * <li>Icon form ({@link #InfoTip(JComponent)}): this panel shows an icon; hovering it pops up the tip panel,
 * holding the content, at the tip location.</li>
 * <li>Floating form ({@link #InfoTip(JComponent, boolean)} with true): the content goes directly into this
 * panel, which {@link #show(Component, int, int)} pops up and {@link #setVisible(boolean) setVisible(false)}
 * hides.</li>
 * </ul>
 */
public class InfoTip extends JPanel {

	/** Display strategy: the tip shows only when {@link #show(Component, int, int)} is called. */
	private static final int SHOW_BY_CALL = 3;

	private final boolean floating;

	private final JPanel tipPanel;

	private JLabel iconLabel;

	private Point tipLocation = new Point(0, 0);

	private int displayStrategy;

	private Popup popup;

	/** An icon-form tip showing the content. */
	public InfoTip(JComponent content) {
		this(null, false);
		setTipContent(content);
	}

	/** A tip for the owner component; floating or in icon form. */
	public InfoTip(JComponent owner, boolean floating) {
		super(new BorderLayout());
		this.floating = floating;
		Color line = UIManager.getColor("ToolTip.foreground");
		if (floating) {
			tipPanel = this;
		} else {
			tipPanel = new JPanel(new BorderLayout());
			setOpaque(false);
			iconLabel = new JLabel(Icons.getInfoIcon());
			add(iconLabel, BorderLayout.CENTER);
			HoverListener hover = new HoverListener();
			iconLabel.addMouseListener(hover);
			tipPanel.addMouseListener(hover);
		}
		tipPanel.setBorder(BorderFactory.createLineBorder(line != null ? line : Color.GRAY));
		tipPanel.setBackground(UIManager.getColor("ToolTip.background"));
	}

	/** Puts the component in the tip (in the floating form: into this panel). */
	public void setTipContent(JComponent content) {
		tipPanel.removeAll();
		tipPanel.add(content, BorderLayout.CENTER);
		tipPanel.revalidate();
	}

	/** Shows the text in the tip. */
	public void setTipContent(String text) {
		JLabel label = new JLabel(text);
		label.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
		setTipContent(label);
	}

	/** Sets when the tip shows; 3 = only when {@link #show(Component, int, int)} is called. */
	public void setDisplayStrategy(int strategy) {
		displayStrategy = strategy;
	}

	/** Sets the icon of the icon form. */
	public void setIcon(Icon icon) {
		if (iconLabel != null) {
			iconLabel.setIcon(icon);
		}
	}

	/** @return the panel that holds the tip content */
	public JPanel getTipPanel() {
		return tipPanel;
	}

	/** Sets where the tip pops up, relative to this component. */
	public void setTipLocation(Point location) {
		tipLocation = location;
	}

	/** Pops the tip up at (x, y) of the invoker. */
	public void show(Component invoker, int x, int y) {
		hideTip();
		Point p = new Point(x, y);
		SwingUtilities.convertPointToScreen(p, invoker);
		if (floating) {
			super.setVisible(true);
		}
		popup = PopupFactory.getSharedInstance().getPopup(invoker, tipPanel, p.x, p.y);
		popup.show();
	}

	/** Hiding also closes the popped-up tip. */
	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			hideTip();
		}
		super.setVisible(visible);
	}

	private void hideTip() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}

	/** Shows the tip while the pointer is over the icon or the tip. */
	private class HoverListener extends MouseAdapter {

		@Override
		public void mouseEntered(MouseEvent e) {
			if (e.getComponent() == iconLabel && popup == null && isEnabled()
					&& displayStrategy != SHOW_BY_CALL) {
				show(InfoTip.this, tipLocation.x, tipLocation.y);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			Point inTip = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), tipPanel);
			Point inIcon = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), iconLabel);
			if (!(tipPanel.isShowing() && tipPanel.contains(inTip)) && !iconLabel.contains(inIcon)) {
				hideTip();
			}
		}
	}
}
