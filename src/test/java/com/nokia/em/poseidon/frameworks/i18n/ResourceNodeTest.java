package com.nokia.em.poseidon.frameworks.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ResourceNodeTest {

	private final ResourceNode texts = LocalizerFactory.getInstance().getResources(ResourceNodeTest.class);

	@Test
	public void typedValuesAreBuiltFromTheirTexts() {
		assertEquals(new Color(0, 102, 204), texts.getColor("accent"));
		assertEquals(new Font("Dialog", Font.BOLD, 16), texts.getFont("title.font"));
		assertSame(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), texts.getKeyStroke("shortcut"));
		// the 8x8 image from the class path, not the 16x16 blank default
		assertEquals(8, texts.getImageIcon("flag.icon").getIconWidth());
	}

	@Test
	public void missingOrMalformedValuesGiveTheDefaults() {
		assertEquals(Color.BLACK, texts.getColor("broken.color"));
		assertEquals(-1, texts.getMnemonic("no.mnemonic"));
		ImageIcon icon = texts.getImageIcon("no.icon");
		assertEquals("no.icon", icon.getDescription());
	}

}
