package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.widgets.commandbar.CommandBar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Command bar of the standalone validation report: exports and prints the results.
 */
public class ValidationCommandBar extends CommandBar {

	private static final long serialVersionUID = 1L;

	/** Command name of the export button */
	public static final String EXPORT = "export";

	/** Command name of the validate button */
	public static final String VALIDATE = "validate";

	/** Command name of the print button */
	public static final String PRINT = "print";

	/** The panel whose results the commands act on */
	protected final ValidationTablePanel panel;

	/**
	 * @param panel the panel whose results are exported and printed
	 */
	public ValidationCommandBar(ValidationTablePanel panel) {
		this.panel = panel;
		final ValidationReportController controller = (ValidationReportController) panel.getController();
		ResourceNode localizer = LocalizerFactory.getInstance().getLocalizer(getClass());
		addAction(new AbstractAction(localizer.getString(EXPORT)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				String name = controller.getResults() == null ? null : controller.getResults().getName();
				controller.exportResults(name);
			}
		}, EXPORT);
		addAction(new AbstractAction(localizer.getString(PRINT)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				controller.printResults();
			}
		}, PRINT);
	}
}
