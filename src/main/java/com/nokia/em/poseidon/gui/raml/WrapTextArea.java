package com.nokia.em.poseidon.gui.raml;

import com.nokia.widgets.text.TextComponent;

import javax.swing.BorderFactory;

/**
 * Read-only text area that wraps its lines at words, used in the notes column.
 */
public class WrapTextArea extends TextComponent {

	private static final long serialVersionUID = 1L;

	public WrapTextArea() {
		setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
	}
}
