// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import javax.swing.SwingConstants;

/**
 * Names of label types, text styles, panel types and panel styles.
 */
public final class WidgetConstants {

	public static final String LABEL_TYPE_NAME = "name";
	public static final String NAME_LABEL = LABEL_TYPE_NAME;
	public static final String LABEL_TYPE_FIELD = "field";
	public static final String FIELD_LABEL = LABEL_TYPE_FIELD;
	public static final String FIELD_LABEL_TYPE = LABEL_TYPE_FIELD;
	public static final String LABEL_TYPE_SECTION = "section";
	public static final String SECTION_LABEL = LABEL_TYPE_SECTION;
	public static final String LABEL_TYPE_TITLE = "title";
	public static final String INFO_LABEL_TYPE = "info";

	public static final String STYLE_DEFAULT = "default";
	public static final String STYLE_STRONG = "strong";
	public static final String STYLE_ACCENT = "accent";

	public static final String PANEL_TYPE_TREE = "tree";
	public static final String PANEL_TYPE_TOOLBAR = "toolbar";
	public static final String PANEL_TYPE_BUTTON_BAR = "buttonBar";
	public static final String BUTTON_PANEL = "buttonPanel";

	public static final String BUTTON_BAR = PANEL_TYPE_BUTTON_BAR;
	public static final String BUTTON_BAR_STYLE = PANEL_TYPE_BUTTON_BAR;
	public static final String BUTTON_BAR_PROPERTY = PANEL_TYPE_BUTTON_BAR;
	public static final String BUTTON_PANEL_STYLE = BUTTON_PANEL;

	/** Alignment of table cell text. */
	public static final Integer DEFAULT_ALIGNMENT = SwingConstants.LEFT;

	private WidgetConstants() {
	}
}
