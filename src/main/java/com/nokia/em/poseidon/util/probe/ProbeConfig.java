package com.nokia.em.poseidon.util.probe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Probe viewer: a table of the probes in the {@link ProbeRegistry} that follows their changes,
 * with buttons to clear the registry and to show its text report.
 */
public class ProbeConfig extends JDialog implements ProbeListener {

    private static final String[] COLUMNS = { "Name", "Kind", "Description", "Hits", "Last hit" };

    private final DefaultTableModel tableModel = new DefaultTableModel(COLUMNS, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private final JTextArea reportArea = new JTextArea(8, 60);

    public ProbeConfig(JFrame owner) {
        super(owner, "Probes", false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        reportArea.setEditable(false);

        JButton clearButton = new JButton("Clear");
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ProbeRegistry.clearAll();
                refresh();
            }
        });
        JButton reportButton = new JButton("Report");
        reportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reportArea.setText(ProbeRegistry.dumpReport());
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
        buttons.add(clearButton);
        buttons.add(reportButton);
        buttons.add(closeButton);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(new JTable(tableModel)),
                new JScrollPane(reportArea));
        split.setResizeWeight(0.7);
        add(split, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);

        ProbeRegistry.addListener(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                ProbeRegistry.removeListener(ProbeConfig.this);
            }
        });

        refresh();
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Fills the table with the probes of the registry.
     */
    public void refresh() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        tableModel.setRowCount(0);
        for (Probe probe : ProbeRegistry.getProbes()) {
            List<Probe.Hit> hits = probe.getHits();
            String last = "";
            if (!hits.isEmpty()) {
                Probe.Hit hit = hits.get(hits.size() - 1);
                last = format.format(new Date(hit.getTime()));
                if (hit.getAction() != null && hit.getAction().length() > 0) {
                    last += " " + hit.getAction();
                }
            }
            tableModel.addRow(new Object[] { probe.getName(), probe.getKind(), probe.getDescription(),
                    Integer.valueOf(hits.size()), last });
        }
    }

    @Override
    public void onProbeAdded(Probe probe) {
        refreshLater();
    }

    @Override
    public void onProbeRemoved(Probe probe) {
        refreshLater();
    }

    @Override
    public void onProbeUpdated(Probe probe) {
        refreshLater();
    }

    private void refreshLater() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }
}
