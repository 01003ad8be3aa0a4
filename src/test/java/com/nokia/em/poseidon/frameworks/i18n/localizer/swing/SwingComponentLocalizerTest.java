package com.nokia.em.poseidon.frameworks.i18n.localizer.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;

public class SwingComponentLocalizerTest {

	@Test
	public void namedComponentsGetTextTooltipAndMnemonicFromTheBundle() {
		JPanel panel = new JPanel();
		JButton ok = new JButton();
		ok.setName("ok");
		JLabel name = new JLabel();
		name.setName("name");
		JPanel inner = new JPanel();
		inner.add(name);
		JButton unnamed = new JButton("keep");
		JButton unknown = new JButton("mine");
		unknown.setName("unknown");
		panel.add(ok);
		panel.add(inner);
		panel.add(unnamed);
		panel.add(unknown);

		Localizer l = LocalizerRegistry.getLocalizer("test");
		l.setResourceBundle(LocalizerFactory.getInstance().getResourceNode(getClass()));
		l.register(new SwingComponentLocalizer(panel));

		assertEquals("OK", ok.getText());
		assertEquals("Accept the changes", ok.getToolTipText());
		assertEquals(KeyEvent.VK_O, ok.getMnemonic());
		assertEquals("Name:", name.getText());
		assertEquals("keep", unnamed.getText());
		assertEquals("mine", unknown.getText());
		assertNull(unknown.getToolTipText());
		assertEquals(0, unknown.getMnemonic());
	}

}
