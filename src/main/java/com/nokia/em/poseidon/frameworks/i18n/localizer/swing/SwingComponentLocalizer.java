package com.nokia.em.poseidon.frameworks.i18n.localizer.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;

import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;

/**
 * Gives texts to the named components of a Swing container.
 * <p>Every component of the container, the container included, whose name
 * is set is looked up in the bundle by its name and a suffix:</p>
 * <ul>
 * <li><code>name.text</code>: the text of a label or button;</li>
 * <li><code>name.tooltip</code>: the tool tip;</li>
 * <li><code>name.mnemonic</code>: the mnemonic of a button, or the
 * displayed mnemonic of a label (the first letter of the value).</li>
 * </ul>
 * <p>A component keeps what it has when the bundle has no such key.</p>
 */
public class SwingComponentLocalizer {

	private static final String TEXT = ".text";
	private static final String TOOLTIP = ".tooltip";
	private static final String MNEMONIC = ".mnemonic";

	private final Container root;

	/**
	 * Creates the localizer of a container.
	 * @param pRoot the container whose components are localized
	 */
	public SwingComponentLocalizer(Container pRoot) {
		root = pRoot;
	}

	/**
	 * Applies the texts of the bundle to the container and its components.
	 * @param pBundle the bundle holding the texts
	 */
	public void localize(ResourceNode pBundle) {
		localize(root, pBundle);
	}

	private void localize(Component pComponent, ResourceNode pBundle) {
		final String name = pComponent.getName();
		if (name != null) {
			final String text = (String) pBundle.lookup(name + TEXT, String.class);
			if (text != null) {
				if (pComponent instanceof AbstractButton) {
					((AbstractButton) pComponent).setText(text);
				} else if (pComponent instanceof JLabel) {
					((JLabel) pComponent).setText(text);
				}
			}
			final String tooltip = (String) pBundle.lookup(name + TOOLTIP, String.class);
			if (tooltip != null && pComponent instanceof JComponent) {
				((JComponent) pComponent).setToolTipText(tooltip);
			}
			final int mnemonic = pBundle.getMnemonic(name + MNEMONIC);
			if (mnemonic >= 0) {
				if (pComponent instanceof AbstractButton) {
					((AbstractButton) pComponent).setMnemonic(mnemonic);
				} else if (pComponent instanceof JLabel) {
					((JLabel) pComponent).setDisplayedMnemonic(mnemonic);
				}
			}
		}
		if (pComponent instanceof JMenu) {
			for (Component c : ((JMenu) pComponent).getMenuComponents()) {
				localize(c, pBundle);
			}
		}
		if (pComponent instanceof Container) {
			for (Component c : ((Container) pComponent).getComponents()) {
				localize(c, pBundle);
			}
		}
	}

}
