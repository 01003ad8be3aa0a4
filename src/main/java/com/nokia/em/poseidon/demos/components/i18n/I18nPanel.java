package com.nokia.em.poseidon.demos.components.i18n;

import com.nokia.em.poseidon.frameworks.i18n.PropertiesResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

/**
 * Demo of the i18n framework: texts, a colour, a font, an icon and a key stroke from a resource bundle, reloaded in
 * the language chosen.
 */
public class I18nPanel extends JPanel {

	/** The languages to choose from */
	static final Locale[] LOCALES = { Locale.ENGLISH, new Locale("fi"), Locale.GERMAN };

	private final ResourceNode resources;
	private final JComboBox languageCombo;
	private final JLabel titleLabel = new JLabel();
	private final JLabel greetingLabel = new JLabel();
	private final JLabel shortcutLabel = new JLabel();

	/**
	 * Creates the panel in English.
	 */
	public I18nPanel() {
		super(new MigLayout("wrap 1"));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		resources = new PropertiesResourceNode("i18nDemo", "com/nokia/em/poseidon/demos/components/i18n/i18ndemo",
				LOCALES[0]);

		String[] names = new String[LOCALES.length];
		for (int i = 0; i < LOCALES.length; i++) {
			names[i] = LOCALES[i].getDisplayLanguage(LOCALES[i]);
		}
		languageCombo = new JComboBox(names);
		languageCombo.setName("language");
		languageCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setLanguage(LOCALES[languageCombo.getSelectedIndex()]);
			}
		});
		titleLabel.setName("title");
		greetingLabel.setName("greeting");
		shortcutLabel.setName("shortcut");
		add(languageCombo);
		add(titleLabel);
		add(greetingLabel);
		add(shortcutLabel);
		refresh();
	}

	/**
	 * Reloads the texts in the language of the locale.
	 */
	void setLanguage(Locale locale) {
		resources.setLocale(locale);
		resources.clearCache();
		refresh();
	}

	private void refresh() {
		titleLabel.setText(resources.getString("title"));
		titleLabel.setFont(resources.getFont("title.font"));
		titleLabel.setIcon(resources.getImageIcon("flag.icon"));
		greetingLabel.setText(resources.getString("greeting"));
		greetingLabel.setForeground(resources.getColor("accent"));
		KeyStroke shortcut = resources.getKeyStroke("shortcut");
		shortcutLabel.setText(resources.getString("shortcut.text") + " "
				+ (shortcut == null ? "" : KeyEvent.getKeyText(shortcut.getKeyCode())));
		revalidate();
		repaint();
	}
}
