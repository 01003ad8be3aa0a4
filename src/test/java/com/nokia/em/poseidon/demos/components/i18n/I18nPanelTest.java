package com.nokia.em.poseidon.demos.components.i18n;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.demos.components.PanelTests;

import java.awt.Color;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * The i18n page shows its texts, colour, font, flag and shortcut in the language chosen.
 */
public class I18nPanelTest {

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
	}

	@Test
	public void choosingALanguageReloadsTheResources() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				I18nPanel panel = new I18nPanel();
				PanelTests.show(panel);
				JLabel greeting = find(panel, "greeting", JLabel.class);
				JLabel title = find(panel, "title", JLabel.class);
				assertEquals("Hello world", greeting.getText());
				assertEquals(new Color(0, 102, 204), greeting.getForeground());
				assertEquals(16, title.getFont().getSize());
				assertTrue(((ImageIcon) title.getIcon()).getDescription().endsWith("flag_en.png"));

				find(panel, "language", JComboBox.class).setSelectedIndex(1);
				assertEquals("Hei maailma", greeting.getText());
				assertEquals("Kansainv\u00e4list\u00e4minen", title.getText());
				assertTrue(((ImageIcon) title.getIcon()).getDescription().endsWith("flag_fi.png"));
				assertEquals("P\u00e4ivit\u00e4: F5", find(panel, "shortcut", JLabel.class).getText());

				find(panel, "language", JComboBox.class).setSelectedIndex(2);
				assertEquals("Hallo Welt", greeting.getText());
				assertEquals(new Color(204, 0, 0), greeting.getForeground());
				assertEquals(18, title.getFont().getSize());
				assertEquals("Aktualisieren: F6", find(panel, "shortcut", JLabel.class).getText());
				return null;
			}
		});
	}
}
