package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.frameworks.print.CompositeElement;
import com.nokia.em.poseidon.frameworks.print.Header;
import com.nokia.em.poseidon.frameworks.print.PagePaginator;
import com.nokia.em.poseidon.frameworks.print.PrintLabel;
import com.nokia.em.poseidon.frameworks.print.ReportBuilder;
import com.nokia.em.poseidon.frameworks.print.TableElement;

import javax.swing.JTable;

/**
 * Prints the rows of a table under a report header.
 */
public class TablePrintJob extends PagePaginator implements PrintLabel {

	private final JTable table;
	private final String title;

	/**
	 * @param table
	 *            the table to print
	 * @param title
	 *            the title of the report
	 */
	public TablePrintJob(JTable table, String title) {
		this.table = table;
		this.title = title;
	}

	@Override
	protected CompositeElement createHeaderSection() {
		return new ReportBuilder(this).buildReport();
	}

	@Override
	protected void buildContent() {
		addHeader(createHeaderSection());
		TableElement element = new TableElement(table, this);
		element.setHeaderVisible(true);
		element.setSeparatorVisible(true);
		add(element);
		add(new ReportBuilder(this).buildAlternateReport());
	}

	public String getText() {
		return title;
	}

	public Header.Alignment getAlignment() {
		return Header.Alignment.LEFT;
	}
}
