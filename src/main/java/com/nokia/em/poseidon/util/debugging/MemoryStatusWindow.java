package com.nokia.em.poseidon.util.debugging;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Debug window that shows the heap use of the Java VM, refreshed every second, with a button
 * that runs the garbage collector.
 */
public class MemoryStatusWindow extends JDialog {

	private static final int KIB = 1024;

	private static final int REFRESH_MILLIS = 1000;

	private final JLabel usedLabel = new JLabel();

	private final JLabel totalLabel = new JLabel();

	private final JLabel maxLabel = new JLabel();

	private final JProgressBar usageBar = new JProgressBar(0, 100);

	private final Timer timer;

	public MemoryStatusWindow() {
		setTitle("Memory Status");
		setModal(false);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		JPanel values = new JPanel(new GridLayout(0, 2, 8, 4));
		values.add(new JLabel("Used:"));
		values.add(usedLabel);
		values.add(new JLabel("Total:"));
		values.add(totalLabel);
		values.add(new JLabel("Max:"));
		values.add(maxLabel);
		usageBar.setStringPainted(true);

		JButton gcButton = new JButton("Run GC");
		gcButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.gc();
				refresh();
			}
		});
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(gcButton);
		buttons.add(closeButton);

		add(values, BorderLayout.NORTH);
		add(usageBar, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);

		timer = new Timer(REFRESH_MILLIS, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				timer.stop();
			}
		});
		timer.start();

		refresh();
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Reads the heap figures anew.
	 */
	public void refresh() {
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory();
		long used = total - rt.freeMemory();
		long max = rt.maxMemory();
		usedLabel.setText(used / KIB + " KiB");
		totalLabel.setText(total / KIB + " KiB");
		maxLabel.setText(max == Long.MAX_VALUE ? "-" : max / KIB + " KiB");
		int percent = (int) (100L * used / (max == Long.MAX_VALUE ? total : max));
		usageBar.setValue(percent);
	}
}
