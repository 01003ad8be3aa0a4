package com.nokia.em.poseidon.frameworks.print;

import java.awt.Font;

/**
 * A line of plain text, wrapped to the width available.
 */
public class TextElement extends Header {

	public TextElement(String text, CompositeElement container) {
		super(text, container);
	}

	@Override
	protected PrintElement copy() {
		TextElement copy = new TextElement(getText(), getContainer());
		copyInto(copy);
		return copy;
	}

	/**
	 * The container font as it is.
	 */
	@Override
	protected Font deriveFont(Font base) {
		return base;
	}
}
