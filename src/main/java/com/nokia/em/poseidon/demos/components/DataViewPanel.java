package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.gui.print.PrintLauncher;
import com.nokia.widgets.table.DataTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Demo of the print framework: a table of sample data and a button that prints it.
 */
public class DataViewPanel extends JPanel {

	private final DataTable table;

	/**
	 * Creates the panel with the sample table.
	 */
	public DataViewPanel() {
		super(new BorderLayout());
		table = new DataTable(new Object[][] {
				{ "BTS-1", "Base station", "Working", "RG10" },
				{ "BTS-2", "Base station", "Blocked", "RG10" },
				{ "BSC-1", "Controller", "Working", "S15" },
				{ "MGW-1", "Media gateway", "Working", "U6" } },
				new Object[] { "Name", "Type", "State", "Software" });
		table.setEmptyText("No data");
		add(new JScrollPane(table), BorderLayout.CENTER);

		JButton printButton = new JButton("Print...");
		printButton.setName("print");
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PrintLauncher.show(new TablePrintJob(table, "Data view"), "Data view", "demo.dataview.");
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(printButton);
		add(buttons, BorderLayout.NORTH);
	}
}
