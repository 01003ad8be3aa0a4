package com.nokia.em.poseidon.demos.components;

import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.WidgetPanel;
import com.nokia.widgets.buttons.DefaultButton;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.icons.Icons;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.labels.MultiLineLabel;
import com.nokia.widgets.text.PTextField;

import javax.swing.BorderFactory;

import net.miginfocom.swing.MigLayout;

/**
 * Shows the widgets of the user interface: labels, text fields, buttons and a label of several lines.
 */
public class SamplePanel extends WidgetPanel {

	/**
	 * Creates the panel with one sample of each widget.
	 */
	public SamplePanel() {
		super(new MigLayout("wrap 2", "[][grow,fill]"));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		add(FormLabel.createTitleLabel("Sample widgets"), "span 2");
		FormLabel section = FormLabel.createLabel("Network element");
		section.setLabelType(WidgetConstants.LABEL_TYPE_SECTION);
		add(section, "span 2");

		add(FormLabel.createNameLabel("Name"));
		PTextField nameField = new PTextField();
		nameField.setText("BTS-1");
		add(nameField);
		add(FormLabel.createNameLabel("Address"));
		PTextField addressField = new PTextField();
		addressField.setText("10.0.0.1");
		add(addressField);
		add(FormLabel.createNameLabel("State"));
		add(FormLabel.createValue("Working"));

		MultiLineLabel description = new MultiLineLabel();
		description.setText("A multi-line label wraps its text at words when the panel is narrower than the text, "
				+ "like this description of the sample widgets.");
		add(description, "span 2, growx, wmin 10");

		WidgetPanel buttonBar = new WidgetPanel();
		buttonBar.setPanelType(WidgetConstants.PANEL_TYPE_BUTTON_BAR);
		ToolButton saveButton = new ToolButton("Save", Icons.getSaveIcon());
		buttonBar.add(saveButton);
		ToolButton printButton = new ToolButton("Print", Icons.getPrintIcon());
		buttonBar.add(printButton);
		DefaultButton okButton = new DefaultButton();
		okButton.setText("OK");
		buttonBar.add(okButton);
		add(buttonBar, "span 2");
	}
}
