// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.text;

import java.math.BigDecimal;
import java.util.function.Predicate;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Text fields that limit what can be typed (length, spaces) and verify what was typed (required text, numbers
 * in a range or among allowed values). An empty number field is accepted.
 */
public final class TextFieldFactory {

	private TextFieldFactory() {
	}

	/** @return a field taking at most maxLength characters (any number when below 0) */
	public static JTextField createTextField(int maxLength) {
		return createTextField(maxLength, false);
	}

	/** @return a field taking at most maxLength characters (any when below 0), without spaces if noSpaces */
	public static JTextField createTextField(final int maxLength, final boolean noSpaces) {
		JTextField field = new JTextField();
		((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
					throws BadLocationException {
				replace(fb, offset, 0, text, attrs);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				String t = text == null ? "" : noSpaces ? text.replace(" ", "") : text;
				if (maxLength >= 0) {
					int room = maxLength - (fb.getDocument().getLength() - length);
					t = t.substring(0, Math.max(0, Math.min(room, t.length())));
				}
				fb.replace(offset, length, t, attrs);
			}
		});
		return field;
	}

	/** @return a field of at most maxLength characters that must not be left empty */
	public static JTextField createRequiredTextField(int maxLength) {
		JTextField field = createTextField(maxLength);
		field.setInputVerifier(verifier(new Predicate<String>() {
			public boolean test(String text) {
				return !text.isEmpty();
			}
		}));
		return field;
	}

	/**
	 * @return a field for a decimal number of at most precision fraction digits (any when below 0), between min
	 *         and max or one of the allowed values
	 */
	public static JTextField createDoubleField(final int precision, final double min, final double max,
			final double[] allowed) {
		JTextField field = new JTextField();
		field.setInputVerifier(verifier(new Predicate<String>() {
			public boolean test(String text) {
				if (text.isEmpty()) {
					return true;
				}
				BigDecimal value = new BigDecimal(text);
				if (precision >= 0 && value.scale() > precision) {
					return false;
				}
				double d = value.doubleValue();
				for (int i = 0; allowed != null && i < allowed.length; i++) {
					if (allowed[i] == d) {
						return true;
					}
				}
				return d >= min && d <= max;
			}
		}));
		return field;
	}

	/** @return a field for a whole number between min and max or one of the allowed values */
	public static JTextField createIntegerField(final int min, final int max, final int[] allowed) {
		JTextField field = new JTextField();
		field.setInputVerifier(verifier(new Predicate<String>() {
			public boolean test(String text) {
				if (text.isEmpty()) {
					return true;
				}
				int value = Integer.parseInt(text);
				for (int i = 0; allowed != null && i < allowed.length; i++) {
					if (allowed[i] == value) {
						return true;
					}
				}
				return value >= min && value <= max;
			}
		}));
		return field;
	}

	// accepts the trimmed text of the field when the rule holds; text that is no number fails
	private static InputVerifier verifier(final Predicate<String> rule) {
		return new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				try {
					return rule.test(((JTextComponent) input).getText().trim());
				} catch (NumberFormatException e) {
					return false;
				}
			}
		};
	}
}
