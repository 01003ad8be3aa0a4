package com.nokia.em.poseidon.demos.transfer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.comm.common.Event;
import com.nokia.em.poseidon.comm.common.ResultListener;
import com.nokia.em.poseidon.comm.http.client.HttpClient;
import com.nokia.widgets.WidgetPanel;
import com.nokia.widgets.labels.FormLabel;

/**
 * The push (upload) or fetch (download) page of the transfer demo: a file
 * name, a start and a cancel button and a progress bar; what the transfer
 * brought is written to the output beside the log.
 */
public class ProgressPanel extends ConfigPanel implements ResultListener {

    static final String NEWLINE = "\n";

    private final Logger log = Logger.getLogger(getClass());

    private final boolean upload;

    StyledDocument outputDocument;
    AttributeSet timestampStyle;
    AttributeSet textStyle;
    JProgressBar progressBar;

    JTextField fileField;
    JButton startButton;
    JButton cancelButton;

    private final WidgetPanel contentPanel;

    private HttpClient client;

    /**
     * @param upload true for the push page, false for the fetch page
     */
    public ProgressPanel(boolean upload) {
        setLayout(new BorderLayout(0, 6));
        this.upload = upload;
        setBorder(new EmptyBorder(12, 12, 12, 12));

        fileField = new JTextField(upload ? "note.txt" : "readme.txt", 24);
        startButton = new JButton(upload ? "Push" : "Fetch");
        startButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                start();
            }
        });
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                client.cancel();
            }
        });
        progressBar = new JProgressBar(0, 100);

        WidgetPanel row = new WidgetPanel(new FlowLayout(FlowLayout.LEADING, 6, 0));
        row.add(FormLabel.create(upload ? "File of the client directory:" : "File of the server directory:"));
        row.add(fileField);
        row.add(startButton);
        row.add(cancelButton);
        WidgetPanel form = new WidgetPanel(new BorderLayout(0, 6));
        form.add(FormLabel.createTitleLabel(upload ? "Push a file to the server (HTTP PUT)"
                : "Fetch a file from the server (HTTP GET)"), BorderLayout.NORTH);
        form.add(row, BorderLayout.CENTER);
        form.add(progressBar, BorderLayout.SOUTH);
        add(form, BorderLayout.NORTH);

        JTextPane outputPane = new JTextPane();
        outputPane.setEditable(false);
        outputDocument = outputPane.getStyledDocument();
        SimpleAttributeSet timestamp = new SimpleAttributeSet();
        StyleConstants.setBold(timestamp, true);
        timestampStyle = timestamp;
        textStyle = new SimpleAttributeSet();

        contentPanel = new WidgetPanel(new BorderLayout(0, 6));
        contentPanel.setBorder(new EmptyBorder(6, 6, 6, 12));
        contentPanel.add(FormLabel.create("Output"), BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(outputPane), BorderLayout.CENTER);
        setIdle(true);
    }

    @Override
    public JComponent getContentComponent() {
        return contentPanel;
    }

    /**
     * Starts the transfer of the named file with the client settings.
     */
    void start() {
        String name = fileField.getText().trim();
        client = PoseidonRuntime.getInstance().getApplication(TransferDemo.class).createClient();
        client.addResultListener(this);
        setIdle(false);
        log.info((upload ? "Push " : "Fetch ") + name);
        if (upload) {
            client.startPush("/" + name);
        } else {
            client.startFetch("/" + name);
        }
    }

    /**
     * Shows the event on the event dispatch thread.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getState() != Event.TransferState.TRANSFER_ONGOING) {
            log.info(event.getSubject() + ": " + event.getState() + " " + event.getStatusText());
        }
        SwingUtilities.invokeLater(new TransferStatusUpdater(this, event));
    }

    /**
     * Enables starting a transfer when idle, cancelling it when not.
     */
    void setIdle(boolean idle) {
        fileField.setEnabled(idle);
        startButton.setEnabled(idle);
        cancelButton.setEnabled(!idle);
        if (!idle) {
            progressBar.setString(null);
            progressBar.setValue(0);
        }
    }
}
