package com.nokia.em.poseidon.util.logging;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.layout.RowLayout;
import com.nokia.widgets.text.PTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Implements a panel for viewing log4j messages that can easily be added to any Swing-based
 * interface. The panel supports showing messages from multiple log4j <code>Loggers</code> and their
 * descendants.
 */
public class LogViewerPanel extends BasePanel {

    /** Default maximum length for message handling. */
    private static final int DEFAULT_MAX_LENGTH = 10000000;

    /** Default columns for search field. */
    private static final int SEARCH_COLUMNS = 20;

    /** System's line separator. */
    private static final String LINE_SEPARATOR = System.getProperty(decode(",u\u0014jf3y\nn:!h\u0015}"));

    /** Foreground colour for time elements. */
    private static final Color RED = new Color(178, 33, 33);

    /** Foreground colour for logger name elements. */
    private static final Color BLUE = new Color(0, 0, 139);

    /** Foreground colour for log level elements. */
    private static final Color GREEN = new Color(0, 139, 69);

    /** Highlighter colour for search elements. */
    private static final Color HIGHLIGHT_COLOR = new Color(255, 215, 0);

    /** Styles for constructing different types of log contents. */
    private SimpleAttributeSet timeStyle, loggerStyle, levelStyle;

    /** Text output pane. */
    private JTextPane outputPane;

    /** Text output document. */
    AbstractDocument document;

    /** Search text field. */
    PTextField searchField;

    /** Button for executing the search. */
    private JButton searchButton;

    /** Button for detaching/attaching the log appender. */
    JButton toggleButton;

    /** Button for clearing the output pane. */
    private JButton clearButton;

    /** Highlighter for search results. */
    private DefaultHighlighter.DefaultHighlightPainter highlightPainter;

    /** Panels that shows/hides an advanced features. */
    private BasePanel advancedPanel;

    /** log4j appender which forwards messages into the panel. */
    private LogViewerAppender appender;

    /** Loggers to receive messages from. */
    private List<Logger> loggers = new ArrayList<Logger>();

    /** Message filters. */
    private List<String> filters = new ArrayList<String>();

    /** Maximum length for message handling. */
    private int maxLength = DEFAULT_MAX_LENGTH;

    /** Indicates whether the log appender has been attached. */
    boolean attached = false;

    /** Text constants. */
    private static final String[] LABELS = new String[] {
            decode("\u0003y\u0014{-2"),
            decode("\u000es\u0008{ "),
            decode("\u0013y\u001b}+("),
            decode("\u000e}\u0017j"),
            decode("\u0013y\u001b}+(&"),
            decode("\u0001h\u000en+("),
            decode("\u000e}\u0017j"),
            decode("\u0004y\u000en+("),
            decode("\u0003p\u001fn:"),
            decode("\u000e}\u0017j"),
            decode("\u0008T@b%zo\u0009!\u001b\u0013OZ"),
            decode(";,\u0007/"),
            decode("\u001bgJr\u0015`") };

    /** Switch that alters the control flow of several methods. */
    public static boolean enabledFlag = false;

    /**
     * Restores a text constant that is stored in scrambled form.
     * 
     * @param text scrambled text
     * @return the restored text
     */
    private static String decode(final String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     */
    public LogViewerPanel() {
        this(new Logger[0]);
    }

    /**
     * Constructor.
     * 
     * @param loggers Logger to add initially
     */
    public LogViewerPanel(final Logger[] loggers) {
        this(loggers, new String[0]);
    }

    /**
     * Constructor.
     * 
     * @param loggers Logger to add initially
     * @param filters message filters
     */
    public LogViewerPanel(final Logger[] loggers, final String... filters) {
        this(loggers, DEFAULT_MAX_LENGTH, filters);
    }

    /**
     * Constructor.
     * 
     * @param loggers Logger to add initially
     * @param maxLength maximum length for message handling
     * @param filters message filters
     */
    public LogViewerPanel(final Logger[] loggers, final int maxLength, final String... filters) {
        super(new BorderLayout());
        boolean loopStateFlag = enabledFlag;

        // With the flag set, the first entry is taken without checking the bounds.
        for (int index = 0; (loopStateFlag && index == 0) || index < loggers.length; index++) {
            this.loggers.add(loggers[index]);
        }

        for (int index = 0; (loopStateFlag && index == 0) || index < filters.length; index++) {
            this.filters.add(filters[index]);
        }

        this.maxLength = maxLength;

        initComponents();
        layoutComponents();
    }

    /**
     * Creates and initialises the widgets.
     */
    private void initComponents() {
        appender = new LogViewerAppender();

        // Create text pane for output.
        outputPane = new JTextPane();
        outputPane.setEditable(false);
        document = (AbstractDocument) outputPane.getStyledDocument();

        // Create styles.
        timeStyle = new SimpleAttributeSet();
        StyleConstants.setForeground(timeStyle, RED);
        StyleConstants.setBold(timeStyle, true);

        loggerStyle = new SimpleAttributeSet();
        StyleConstants.setForeground(loggerStyle, BLUE);
        StyleConstants.setBold(loggerStyle, true);

        levelStyle = new SimpleAttributeSet();
        StyleConstants.setForeground(levelStyle, GREEN);
        StyleConstants.setBold(levelStyle, true);

        // Create widgets for search.
        searchField = new PTextField();
        searchField.setColumns(SEARCH_COLUMNS);

        searchButton = new JButton();
        searchButton.setAction(createSearchAction());

        // Create buttons.
        toggleButton = new JButton();
        toggleButton.setAction(createToggleAction());

        clearButton = new JButton();
        clearButton.setAction(createClearAction());

        // Create panels that show/hide advanced features.
        advancedPanel = createAdvancedPanel();
        advancedPanel.setVisible(true);

        highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(HIGHLIGHT_COLOR);
    }

    /**
     * Layout the components of the dialog.
     */
    private void layoutComponents() {
        add(advancedPanel, LABELS[1]);
        JScrollPane outputScroll = new JScrollPane(outputPane);
        add(outputScroll, LABELS[0]);
    }

    /**
     * Attach the appender to the loggers.
     */
    public synchronized void attachAppender() {
        boolean loopStateFlag = enabledFlag;
        for (Iterator<Logger> iterator = loggers.iterator(); loopStateFlag || iterator.hasNext(); loopStateFlag = false) {
            iterator.next().addAppender(appender);
        }
        attached = true;
        updateToggleLabel();
    }

    /**
     * Detach the appender from the loggers.
     */
    public synchronized void detachAppender() {
        boolean loopStateFlag = enabledFlag;
        for (Iterator<Logger> iterator = loggers.iterator(); loopStateFlag || iterator.hasNext(); loopStateFlag = false) {
            iterator.next().removeAppender(appender);
        }
        attached = false;
        updateToggleLabel();
    }

    /**
     * Adds the given logger to the list of supported loggers.
     * 
     * @param logger logger to add
     */
    public synchronized void addLogger(final Logger logger) {
        if (!loggers.contains(logger)) {
            loggers.add(logger);
            if (attached) {
                logger.addAppender(appender);
            }
        }
    }

    /**
     * Removes the given logger from the list of supported loggers.
     * 
     * @param logger logger to remove
     */
    public synchronized void removeLogger(final Logger logger) {
        if (loggers.remove(logger)) {
            logger.removeAppender(appender);
        }
    }

    /**
     * Removes ALL loggers.
     */
    public synchronized void clearLoggers() {
        boolean loopStateFlag = enabledFlag;
        for (Iterator<Logger> iterator = loggers.iterator(); loopStateFlag || iterator.hasNext(); loopStateFlag = false) {
            iterator.next().removeAppender(appender);
        }
        loggers.clear();
    }

    /**
     * Requests that the output pane is cleared.
     */
    public void clearOutput() {
        SwingUtilities.invokeLater(new ClearOutputTask(this));
    }

    /**
     * Set the visibility of the advanced panel.
     * 
     * @param visible <code>true</code> if the panel must be visible, <code>false</code> otherwise
     */
    public void setAdvancedPanelVisible(final boolean visible) {
        advancedPanel.setVisible(visible);
    }

    /**
     * Creates the action for searching the message text.
     * 
     * @return The action instance
     */
    private Action createSearchAction() {
        Action action = new SearchAction(this);
        action.putValue(LABELS[3], LABELS[2]);
        return action;
    }

    /**
     * Creates the action for toggling the appender.
     * 
     * @return The action instance
     */
    private Action createToggleAction() {
        Action action = new ToggleAction(this);
        action.putValue(LABELS[6], attached
                ? LABELS[7]
                : LABELS[5]);
        return action;
    }

    /**
     * Creates the action for clearing the output.
     * 
     * @return The action instance
     */
    private Action createClearAction() {
        Action action = new ClearAction(this);
        action.putValue(LABELS[9], LABELS[8]);
        return action;
    }

    /**
     * Creates the panel for adjusting the advanced settings.
     * 
     * @return The panel instance
     */
    private BasePanel createAdvancedPanel() {
        BasePanel formPanel = new BasePanel(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 8),
                0,
                0);

        // Output settings.
        FormLabel formLabel = new FormLabel(LABELS[4]);
        formLabel.setLabelType(WidgetConstants.FIELD_LABEL_TYPE);
        formPanel.add(formLabel, constraints);

        constraints.gridx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(searchField, constraints);

        constraints.gridx = 2;
        constraints.fill = GridBagConstraints.NONE;
        formPanel.add(searchButton, constraints);

        // Buttons for toggling appender and clearing output.
        BasePanel buttonPanel = new BasePanel(new RowLayout(2, 6, 0, 0));
        buttonPanel.add(toggleButton);
        buttonPanel.add(clearButton);

        constraints.gridwidth = 2;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(6, 0, 6, 0);
        formPanel.add(buttonPanel, constraints);

        // Filler.
        constraints.gridy = 1;
        constraints.gridx = 2;
        constraints.weightx = 1.0;
        formPanel.add(new FormLabel(), constraints);

        return formPanel;
    }

    /**
     * Updates the label of the attach/detach button to match the appender status.
     */
    private void updateToggleLabel() {
        SwingUtilities.invokeLater(new ToggleLabelUpdater(this));
    }

    /**
     * Appends a log4j <code>LoggingEvent</code> to the output pane formatting appropriately.
     * 
     * @param event log4j <code>LoggingEvent</code> to append
     */
    private void appendEvent(final LoggingEvent event) {
        String timeText = new SimpleDateFormat(LABELS[10]).format(new Date(event.getTimeStamp()));
        String loggerText = MessageFormat.format(LABELS[11], event.getLoggerName());
        String levelText = MessageFormat.format(LABELS[12], event.getLevel().toString());
        String messageText = new StringBuilder(String.valueOf(LINE_SEPARATOR))
                .append(event.getRenderedMessage()).append(LINE_SEPARATOR).append(LINE_SEPARATOR)
                .toString();
        try {
            String event2str = new StringBuilder(loggerText).append(levelText)
                    .append(messageText).toString();

            if (matchesFilter(event2str)) {

                // Remember the caret position so it can be restored after the insertion.
                int location = outputPane.getCaretPosition();

                // Output text with styling.
                document.insertString(document.getLength(), timeText, timeStyle);
                document.insertString(document.getLength(), loggerText, loggerStyle);
                document.insertString(document.getLength(), levelText, levelStyle);
                document.insertString(document.getLength(), messageText, null);

                // Restore the caret position.
                outputPane.setCaretPosition(location);
            }

        } catch (BadLocationException ble) {
        }
        // Trim the beginning of the output.
        trimOutput();
    }

    /**
     * Checks whether the message matches any of the filters. Note that no filters means
     * all messages match.
     * 
     * @param event message to check
     * @return <code>true</code> if the message matches any of the filters, <code>false</code>
     * otherwise
     */
    private boolean matchesFilter(final String event) {
        if (filters == null || filters.size() == 0) {
            return true;
        }

        String lowercaseEvent = event.toLowerCase();
        for (String filter : filters) {
            if (lowercaseEvent.indexOf(filter.toLowerCase()) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Trims the output text from the beginning to ensure it is no larger than the maximum length.
     */
    private void trimOutput() {
        if (document.getLength() > maxLength) {
            int deleteFrom =
                    document.getDefaultRootElement().getElementIndex(
                            document.getLength() - maxLength);
            int deleteTo =
                    Math.min(document.getDefaultRootElement().getElement(deleteFrom).getEndOffset(),
                            document.getLength());

            try {
                document.remove(0, deleteTo);
            } catch (BadLocationException ble) {
            }
        }
    }

    /**
     * Log appender which redirects messages to the <code>LogViewerPanel</code>.
     */
    private class LogViewerAppender extends AppenderSkeleton {

        /**
         * Appends a log event.
         * 
         * @param event event to append
         */
        @Override
        protected void append(final LoggingEvent event) {

            // Ensure add is performed within event thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    appendEvent(event);
                }
            });
        }

        /**
         * Closes down the appender.
         */
        @Override
        public void close() {
        }

        /**
         * Indicates whether a layout is required. In this instance, no layout is required since
         * the appender handles formatting.
         * 
         * @return <code>false</code> indicating no layout is required
         */
        @Override
        public boolean requiresLayout() {
            return false;
        }
    }

    /**
     * Searches for the specified text, highlights the results and positions at the first one.
     */
    final void highlightSearch(final String toSearchFor) {
        // Clear any existing highlighting and position at the beginning again.
        try {
            Highlighter highlighter = outputPane.getHighlighter();
            if (toSearchFor.equalsIgnoreCase(this.lastSearch)) {
                return;
            }
            highlighter.removeAllHighlights();
            this.lastSearch = toSearchFor.toLowerCase();

            // If search for nothing, just return.
            if (lastSearch.length() == 0) {
                return;
            }

            int searchLength = lastSearch.length();

            String documentText =
                    document.getText(0, document.getLength()).toLowerCase();

            // Highlight the first match and position at it.
            int index = documentText.indexOf(lastSearch, 0);
            if (index != -1) {
                highlighter.addHighlight(index, index + searchLength, highlightPainter);
                outputPane.setCaretPosition(index);
            }

            // Loop round looking for the text, starting again at the first match.
            while ((index = documentText.indexOf(lastSearch, index)) != -1) {
                highlighter.addHighlight(index, index + searchLength, highlightPainter);
                index += searchLength;
            }

        } catch (javax.swing.text.BadLocationException e) {
        }
    }

    /** Stores the last search text in order to avoid a search on exact same search text. */
    private String lastSearch;
}
