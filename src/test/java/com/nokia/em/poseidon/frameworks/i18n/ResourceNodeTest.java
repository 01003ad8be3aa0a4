package com.nokia.em.poseidon.frameworks.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceNodeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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

	@Test
	public void anEmptyMnemonicGivesTheDefault() throws Exception {
		File file = folder.newFile("texts.properties");
		Files.write(file.toPath(), "save.mnemonic=\nopen.mnemonic=o\n".getBytes(StandardCharsets.ISO_8859_1));
		ResourceNode node = new PropertiesResourceNode("texts", new File(folder.getRoot(), "texts").toURI().toString());
		assertEquals(-1, node.getMnemonic("save.mnemonic"));
		assertEquals('O', node.getMnemonic("open.mnemonic"));
	}

}
