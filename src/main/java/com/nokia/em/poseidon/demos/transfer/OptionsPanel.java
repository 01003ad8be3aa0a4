package com.nokia.em.poseidon.demos.transfer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.widgets.WidgetPanel;
import com.nokia.widgets.labels.FormLabel;

/**
 * The settings page of the servers on this machine or of the client. Each
 * time the page is shown it reads the current settings; Apply stores them
 * (and restarts the servers). Beside the log it lists the files of the
 * server or client directory.
 */
public class OptionsPanel extends ConfigPanel {

    private final boolean server;

    JTextField hostField;
    JTextField portField;
    JTextField ftpPortField;
    JTextField directoryField;
    JComboBox<String> authenticationBox;
    JTextField userField;
    JTextField passwordField;
    JButton applyButton;
    FormLabel statusLabel;

    private final WidgetPanel contentPanel;
    private final FormLabel filesLabel;
    JTextArea filesArea;

    private int row;

    /**
     * @param server true for the settings of the servers, false for those of
     *            the client
     */
    public OptionsPanel(boolean server) {
        this.server = server;
        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(12, 12, 12, 12));

        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 6, 0);
        add(FormLabel.createTitleLabel(server ? "Servers on this machine" : "HTTP client"), c);
        row = 1;
        hostField = addField(server ? "Address:" : "Server address:");
        portField = addField(server ? "HTTP port (first tried):" : "Server port:");
        if (server) {
            ftpPortField = addField("FTP port (first tried):");
        }
        directoryField = addField(server ? "Server directory:" : "Client directory:");
        if (server) {
            authenticationBox = new JComboBox<String>(new String[] { "none", "basic", "digest" });
            addRow("Authentication:", authenticationBox);
        }
        userField = addField("User:");
        passwordField = addField("Password:");

        applyButton = new JButton(server ? "Apply and restart" : "Apply");
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });
        statusLabel = FormLabel.create(" ");
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        add(applyButton, c);
        c.gridx = 2;
        c.insets = new Insets(0, 12, 0, 0);
        add(statusLabel, c);

        filesLabel = FormLabel.create(" ");
        filesArea = new JTextArea();
        filesArea.setEditable(false);
        contentPanel = new WidgetPanel(new BorderLayout(0, 6));
        contentPanel.setBorder(new EmptyBorder(6, 6, 6, 12));
        contentPanel.add(filesLabel, BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(filesArea), BorderLayout.CENTER);
    }

    private JTextField addField(String label) {
        JTextField field = new JTextField(24);
        addRow(label, field);
        return field;
    }

    private void addRow(String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row++;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 4, 12);
        add(FormLabel.create(label), c);
        c.gridx = 1;
        c.gridwidth = 2;
        c.insets = new Insets(0, 0, 4, 0);
        add(field, c);
    }

    /**
     * Shows the current settings and the files of the directory.
     */
    @Override
    public JComponent getContentComponent() {
        TransferDemo demo = demo();
        if (server) {
            hostField.setText(demo.getHost());
            portField.setText(String.valueOf(demo.getHttpPort()));
            ftpPortField.setText(String.valueOf(demo.getFtpPort()));
            directoryField.setText(demo.getServerDirectory());
            authenticationBox.setSelectedItem(demo.getAuthentication());
            userField.setText(demo.getUser());
            passwordField.setText(demo.getPassword());
            statusLabel.setText("HTTP on port " + demo.getServerHttpPort() + ", FTP on port " + demo.getServerFtpPort());
        } else {
            hostField.setText(demo.getClientHost());
            portField.setText(String.valueOf(demo.getClientPort()));
            directoryField.setText(demo.getClientDirectory());
            userField.setText(demo.getClientUser());
            passwordField.setText(demo.getClientPassword());
        }
        listFiles();
        return contentPanel;
    }

    /**
     * Stores the settings shown; the servers restart with theirs.
     */
    void apply() {
        TransferDemo demo = demo();
        int port = port(portField);
        int ftpPort = server ? port(ftpPortField) : port;
        if (port == 0 || ftpPort == 0) {
            statusLabel.setText("Not applied: a port is a number from 1 to 65535");
            return;
        }
        if (server) {
            demo.setHost(hostField.getText().trim());
            demo.setHttpPort(port);
            demo.setFtpPort(ftpPort);
            demo.setServerDirectory(directoryField.getText().trim());
            demo.setAuthentication((String) authenticationBox.getSelectedItem());
            demo.setUser(userField.getText());
            demo.setPassword(passwordField.getText());
            demo.stopServers();
            demo.startServers();
            statusLabel.setText("HTTP on port " + demo.getServerHttpPort() + ", FTP on port " + demo.getServerFtpPort());
        } else {
            demo.setClientHost(hostField.getText().trim());
            if (port != demo.getClientPort()) {
                // a port of its own; otherwise the client follows the server
                demo.setClientPort(port);
            }
            demo.setClientDirectory(directoryField.getText().trim());
            demo.setClientUser(userField.getText());
            demo.setClientPassword(passwordField.getText());
            statusLabel.setText("Applied");
        }
        listFiles();
    }

    /**
     * @return the port in the field, 0 if it is not a number from 1 to 65535
     */
    private static int port(JTextField field) {
        try {
            int port = Integer.parseInt(field.getText().trim());
            return port > 0 && port <= 65535 ? port : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void listFiles() {
        File directory = new File(directoryField.getText().trim());
        filesLabel.setText("Files in " + directory);
        String[] names = directory.list();
        StringBuilder text = new StringBuilder();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                text.append(name).append(ProgressPanel.NEWLINE);
            }
        }
        filesArea.setText(text.toString());
    }

    private static TransferDemo demo() {
        return PoseidonRuntime.getInstance().getApplication(TransferDemo.class);
    }
}
