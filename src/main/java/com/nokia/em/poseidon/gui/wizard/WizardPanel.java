package com.nokia.em.poseidon.gui.wizard;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.mvc.swing.ControlledPanel;
import com.nokia.em.poseidon.frameworks.wizard.DefaultWizard;
import com.nokia.em.poseidon.frameworks.wizard.Wizard;
import com.nokia.em.poseidon.frameworks.wizard.WizardObserver;
import com.nokia.em.poseidon.frameworks.wizard.WizardPage;
import com.nokia.em.poseidon.frameworks.wizard.WizardPage2;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.laf.Palette;
import com.nokia.laf.ThemeManager;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.WidgetPanel;
import com.nokia.widgets.buttons.DefaultButton;
import com.nokia.widgets.icons.Icons;
import com.nokia.widgets.labels.MultiLineLabel;
import com.nokia.widgets.layout.ButtonBarLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * A JPanel which shows a wizard to the user. The wizard contains a list of wizard pages. The wizard
 * pages have wizard steps assigned to it. The view consists of:
 * <ul>
 * <li>The steplist. It contains the wizard and page names and all wizard steps.</li>
 * <li>The button panel with the wizard buttons.</li>
 * <li>The page panel showing the current wizard page below a small header text.</li>
 * </ul>
 */
public class WizardPanel extends ControlledPanel implements ActionListener, PropertyChangeListener, WizardObserver {

    /**
     * A Panel containing the wizard buttons.
     */
    protected WidgetPanel buttonPanel;

    /**
     * A Panel showing wizard pages and steps
     */
    protected WizardPanel2 view;

    /**
     * The buttons of the step panel
     */
    protected List buttons;

    /**
     * The button style of completed wizard steps.
     */
    protected ButtonStyle behindStep;

    /**
     * The button style of wizard step which follow the current step.
     */
    protected ButtonStyle aheadStep;

    /**
     * The button style of all disabled wizard steps.
     */
    protected ButtonStyle disabledStep;

    /**
     * The button style of the current wizard step.
     */
    protected ButtonStyle currentStep;

    /**
     * Next wizard button.
     */
    private DefaultButton nextButton;

    /**
     * Back wizard button.
     */
    private JButton backButton;

    /**
     * Cancel wizard button.
     */
    private JButton cancelButton;

    /**
     * Finish wizard button.
     */
    private DefaultButton finishButton;

    final WizardController controller;

    private final ResourceNode messages;
    private PageView pageView;

    private static final String stringConstant;
    private static final String[] lookupStrings;

    static {
        stringConstant = decode("");
        lookupStrings = new String[] { decode(""), decode("\u001d\u0001CIb\u000eFQM|\u001a"), decode("\u001d\u0001CIb\u000eF]Ac\u000b\nUMtD\u000cP[q\u0008\u0004\\LY\u0009\u0007W"), decode("\u001d\u0001CIb\u000eFX@u\u000b\u000c\u0017Ly\u0019\u0009[Du\u000e!ZG~"), decode("\u001d\u0001CIb\u000eF[Is\u0001"), decode("\u001d\u0001CIb\u000eFX@u\u000b\u000c\u0017As\u0005\u0006"), decode("\u001d\u0001CIb\u000eFZI~\u0009\rU"),
                decode("\u001d\u0001CIb\u000eF_A~\u0003\u001bQ"), decode("9\u0007L\\x"), decode("\u0019\u001fPFw"), decode("\u001d\u0001CIb\u000eFWMh\u001e"), decode("\u001d\u0001CIb\u000eF]Ac\u000b\nUMtD\u0001ZG~"), decode("$\u0007K\\x"), decode(")\rW\\u\u0018"), decode("\u001d\u0001CIb\u000eFX@u\u000b\u000c\u0017A~\u000b\u000bMAf\u000f!ZG~"), decode("\u001d\u0001CIb\u000eF]Ac\u000b\nUMtD\u0001WIs\u001e\u0001OMY\u0009\u0007W"),
                decode("\u0004\rA\\F\u0003\u001bPJ|\u000f"), decode("\u000c\u0001WAc\u0002>P[y\u0008\u0004\\"), decode("\u0009\u0009WKu\u0006-WIr\u0006\r]"), decode("\u001e\u0001MDu"), decode("\u0004\u0009TMF\u0003\u001bPJ|\u000f"), decode("\u0008\u0009ZCF\u0003\u001bPJ|\u000f"), decode("\u0004\rA\\U\u0004\u0009[Du\u000e"), decode("\u001e\u0001MDu"), decode("\u001a\u0009^MF\u0003\u001bPJ|\u000f"),
                decode("\u0009\u0009WKu\u0006>P[y\u0008\u0004\\"), decode("\u0008\u0009ZCU\u0004\u0009[Du\u000e"), decode("\u000c\u0001WAc\u0002-WIr\u0006\r]"), decode("\u001d\u0001CIb\u000eF\\[s\u000b\u0018\\"), decode("$\u0009TM"), decode("9\u0000VZd.\rJKb\u0003\u0018MA\u007f\u0004") };
    }

    /**
     * Decodes an XOR-encoded string constant.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
            case 0:
                key = 106;
                break;
            case 1:
                key = 104;
                break;
            case 2:
                key = 57;
                break;
            case 3:
                key = 40;
                break;
            default:
                key = 16;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructs a wizard panel for the given controller.
     */
    public WizardPanel(WizardController controller, String title, String help_id) {
        super(controller);
        this.controller = controller;
        messages = LocalizerFactory.getInstance().getResources(getClass());
        buttons = new ArrayList();
        setLayout(new BorderLayout());
        initComponents(help_id, title);
    }

    /**
     * @return the wizard panel view.
     */
    public WizardPanel2 getView() {
        return view;
    }

    /**
     * Update the view using the content of the given wizard.
     */
    public void refreshWizard(Wizard wizard) {
        boolean flag = WizardController.progressCancelled;

        this.view.reset();
        DefaultWizard wiz = (DefaultWizard) wizard;

        List tags;

        if (wiz.isFinishable() || wiz.getCurrentStep().getFinishEnabled()) {
            view.setTipEnabled(false);

            if (flag) {
                tags = wiz.getTags();
                view.setSCFNames(tags);
                view.setTipEnabled(true);
            }
        } else {
            tags = wiz.getTags();
            view.setSCFNames(tags);
            view.setTipEnabled(true);
        }
        StepList stepList = view.getStepList();
        stepList.addTitle(wizard.getTitle());

        int maxLength = 0;
        Iterator iter = wizard.getPages().iterator();
        // with the flag set, the first page is taken without a hasNext() check
        boolean skipCheck = flag;
        while (skipCheck || iter.hasNext()) {
            skipCheck = false;
            WizardPage page = (WizardPage) iter.next();
            stepList.addCaption(page.getName());
            List steps = page.getSteps();
            maxLength = Math.max(maxLength, getFontMetrics(view.getNameLabel().getFont()).stringWidth(page.getName()));
            for (Iterator iterator = steps.iterator(); iterator.hasNext();) {
                WizardPage2 step = (WizardPage2) iterator.next();
                maxLength = Math.max(maxLength, getLabelWidth(step));
                view.addStep(step, getStepIcon(step));
            }
        }

        WizardPanel2.NameLabel nameLabel = view.getNameLabel();
        Insets labelInsets = nameLabel.getInsets();
        int labelSize = maxLength + (labelInsets.right + labelInsets.left);

        nameLabel.setFixedWidth(labelSize);

        Dimension prefsize = stepList.getPreferredSize();

        JScrollBar bar = this.view.getScrollPane().getVerticalScrollBar();
        int barWidth = (int) bar.getPreferredSize().getWidth();

        view.getScrollPane().setPreferredSize(new Dimension(labelSize + barWidth + 22, (int) prefsize.getHeight() + 10));

        view.showStep(controller.getCurrentPage());
        view.setStatusText(wizard.getName());
        view.revalidate();
        view.repaint();

    }

    @Override
    public void onChanged(Wizard wizard) {
        refreshWizard(wizard);
    }

    /**
     * Listens to the property changes of the wizard and shows its steps.
     */
    public void addListener(Wizard wizard) {
        wizard.removePropertyChangeListener(this);
        wizard.addPropertyChangeListener(this);
        refreshWizard(wizard);
    }

    /**
     * Shows the current page.
     */
    public void setCurrentPage(WizardPage2 current, WizardPage2 previous) {
        changePage(current, previous);
    }

    /**
     * Switch to the given wizard page.
     * 
     * @param page
     *            the page to show
     * @param previousPage
     *            the page shown before
     */
    public void changePage(WizardPage2 page, WizardPage2 previousPage) {
        if (page == null) {
            return;
        }
        if (!page.isActive()) {
            page.activate();
        }

        showHeader(page);
        showPage(page);

        updateButtonStates(page);
        updateButtons(page);
        updateStepIcons(page, previousPage);
        revalidate();
        repaint();
    }

    /**
     * Shows the wizard page panel on the wizard panel.
     * 
     * @param newPage
     */
    protected void showPage(WizardPage2 newPage) {
        pageView.setPage(newPage.getComponent());
    }

    protected void showHeader(WizardPage2 newPage) {
        pageView.setHeader(newPage.getHeaderText());
    }

    /**
     * Return the next wizard button.
     * 
     * @return the next wizard button.
     */
    public JButton getNextButton() {
        return nextButton;
    }

    /**
     * Return the back wizard button.
     * 
     * @return the back wizard button.
     */
    public JButton getBackButton() {
        return backButton;
    }

    /**
     * Return the cancel wizard button.
     * 
     * @return the cancel wizard button.
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Return the finish wizard button.
     * 
     * @return the finish wizard button.
     */
    public JButton getFinishButton() {
        return finishButton;
    }

    /**
     * Return the button panel containing all wizard buttons.
     * 
     * @return button panel containing the wizard button controllers.
     */
    public WidgetPanel getButtonPanel() {
        return buttonPanel;
    }

    // INTERFACE ActionListener

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean flag = WizardController.progressCancelled;

        Object source = event.getSource();

        if (source == nextButton) {
            controller.goToNextPage();
            if (!flag) {
                return;
            }
        }

        if (source == backButton) {
            controller.goToPreviousPage();
            if (!flag) {
                return;
            }
        }

        if (source == cancelButton) {
            controller.moveForwardIfValid();
            if (!flag) {
                return;
            }
        }

        if (source == finishButton) {
            controller.moveBackIfValid();
            if (!flag) {
                return;
            }
        }

        if (event.getActionCommand().equals(lookupStrings[0])) {
            controller.onFinish();
        }

    }

    // INTERFACE PropertyChangeListener

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        boolean flag = WizardController.progressCancelled;

        String property = event.getPropertyName();

        Object source = event.getSource();

        if ((controller.getCurrentPage() != source) && (!(property.equals(lookupStrings[19]) || (property.equals(lookupStrings[24])))
                || !(source instanceof WizardPage2))) {
            return;
        }

        WizardPage2 page = (WizardPage2) source;

        if (property.equals(lookupStrings[23])) {
            view.setStepIcon(page, getStepIcon(page), false);
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[18])) {
            cancelButton.setEnabled(page.isCancelEnabled());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[27])) {
            finishButton.setEnabled(page.isFinishEnabled());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[26])) {
            backButton.setEnabled(page.isBackEnabled());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[22])) {
            nextButton.setEnabled(page.isNextEnabled());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[25])) {
            cancelButton.setVisible(page.isCancelVisible());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[17])) {
            finishButton.setVisible(page.isFinishVisible());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[21])) {
            backButton.setVisible(page.isBackVisible());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[16])) {
            nextButton.setVisible(page.isNextVisible());
            if (!flag) {
                return;
            }
        }

        if (property.equals(lookupStrings[20])) {
            setNameVisible(page.isNameVisible());
        }

    }

    // PROTECTED METHODS

    protected ButtonStyle getStepIcon(WizardPage2 page) {
        ButtonStyle icon = null;

        int currentIndex = controller.currentPageIndex();
        int relativeIndex = page.getPageIndex() - currentIndex;

        if (!page.isEnabled()) {
            icon = disabledStep;
        } else if (relativeIndex > 0) {
            icon = aheadStep;
        } else if (relativeIndex < 0) {
            icon = behindStep;
        } else {
            icon = currentStep;
        }

        return icon;
    }

    /**
     * Remove old, and add new buttons.
     * 
     * @param page
     *            which will be displayed
     */
    protected void updateButtons(WizardPage2 page) {
        boolean flag = WizardController.progressCancelled;

        if (buttons != null) {
            Iterator iter = buttons.iterator();
            boolean skipCheck = flag;
            while (skipCheck || iter.hasNext()) {
                skipCheck = false;
                Component item = (Component) iter.next();
                buttonPanel.remove(item.getParent());
            }
        }

        buttons = page.getButtons();

        if (buttons != null) {
            int i = 0;

            Iterator iter = buttons.iterator();
            boolean skipCheck = flag;
            while (skipCheck || iter.hasNext()) {
                skipCheck = false;
                JPanel panel = new JPanel(new BorderLayout());
                AbstractButton button = (AbstractButton) iter.next();

                if (!(iter.hasNext())) {
                    panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
                    if (flag) {
                        panel.setBorder(null);
                    }
                } else {
                    panel.setBorder(null);
                }

                panel.add(button);
                buttonPanel.add(panel, i++);
            }
        }
    }

    /**
     * Update the state and visibility of all wizard buttons using the properties of the given
     * wizard page.
     */
    protected void updateButtonStates(WizardPage2 page) {
        nextButton.setVisible(page.isNextVisible());
        backButton.setVisible(page.isBackVisible());
        finishButton.setVisible(page.isFinishVisible());
        cancelButton.setVisible(page.isCancelVisible());

        nextButton.setEnabled(page.isNextEnabled());
        backButton.setEnabled(page.isBackEnabled());
        finishButton.setEnabled(page.isFinishEnabled());
        cancelButton.setEnabled(page.isCancelEnabled());

        nextButton.setDefaultButton(false);
        finishButton.setDefaultButton(false);

        if (nextButton.isEnabled() || !finishButton.isEnabled() || !finishButton.isVisible()) {
            nextButton.setDefaultButton(true);
            if (!WizardController.progressCancelled) {
                return;
            }
        }

        finishButton.setDefaultButton(true);

    }

    protected void setNameVisible(boolean nameVisible) {
        if (nameVisible) {
            view.setWizardNameVisible(false);
            view.getNameLabel().setBorder(new EmptyBorder(9, 0, 0, 0));

            if (!WizardController.progressCancelled) {
                return;
            }

        }
        view.setWizardNameVisible(true);
        view.getNameLabel().setBorder(null);

    }

    protected void initComponents(String panelName, String title) {
        boolean flag = WizardController.progressCancelled;

        behindStep = new ButtonStyle(Icons.getCompletedIcon(), Icons.getCompletedIcon(), Icons.getCompletedIcon(),
                ThemeManager.getCurrentTheme().getControlInfo(), 0);
        aheadStep = new ButtonStyle(messages.getImageIcon(lookupStrings[5]), messages.getImageIcon(lookupStrings[14]), messages
                .getImageIcon(lookupStrings[3]), ThemeManager.getCurrentTheme().getControlInfo(), 0);
        disabledStep = new ButtonStyle(messages.getImageIcon(lookupStrings[11]), messages.getImageIcon(lookupStrings[15]), messages
                .getImageIcon(lookupStrings[2]), ThemeManager.getCurrentTheme().getControlDisabled(), 0);
        currentStep = new ButtonStyle(Icons.getCurrentIcon(), Icons.getCurrentIcon(), Icons.getCurrentIcon(),
                ThemeManager.getCurrentTheme().getControlInfo(), 1);

        buttonPanel = new WidgetPanel();
        buttonPanel.setPanelType(WidgetConstants.PANEL_TYPE_BUTTON_BAR);
        buttonPanel.setVisibleUpperEdge(true);

        buttonPanel.setLayout(new ButtonBarLayout());
        nextButton = createButton(lookupStrings[10]);
        nextButton.setDefaultButton(true);
        nextButton.setHorizontalTextPosition(SwingConstants.LEFT);

        backButton = createButton(lookupStrings[4]);
        cancelButton = createButton(lookupStrings[6]);
        finishButton = createButton(lookupStrings[7]);

        buttonPanel.add(backButton, ButtonBarLayout.BACK);
        buttonPanel.add(nextButton, ButtonBarLayout.NEXT);
        buttonPanel.add(finishButton, ButtonBarLayout.FINISH);
        buttonPanel.add(cancelButton, ButtonBarLayout.CANCEL);

        add(buttonPanel, lookupStrings[8]);

        view = new WizardPanel2(panelName, title, null);
        add(view, lookupStrings[12]);

        pageView = createPageView();

        add((Component) pageView, lookupStrings[13]);
        installActions();

        addComponentListener(new ResizeListener(this));

        Localizer localizer = LocalizerRegistry.forName(lookupStrings[9]);
        localizer.setResourceBundle(messages);
        localizer.register(new SwingComponentLocalizer(this));

        repaint();
        if (NamedThread.enabledFlag != 0) {
            WizardController.progressCancelled = !flag;
        }
    }

    protected PageView createPageView() {
        return new PagePanel();
    }

    protected String getHelpText() {
        return messages.getString(lookupStrings[1]);
    }

    protected void updateStepIcons(WizardPage2 current, WizardPage2 previous) {
        view.showStep(current);

        if (current == previous) {
            return;
        }
        view.setStepIcon(current, currentStep, true);
        view.setStepIcon(previous, getStepIcon(previous), true);
    }

    // PRIVATE METHODS

    private void installActions() {

        Action action = new FinishAction(this);
        action.putValue(lookupStrings[30], getHelpText());
        PoseidonRuntime.getInstance().getService(PHelp.class).addContextSensitiveHelpAction(this, action);

        Action nextAction = new NextAction(this, lookupStrings[28]);
        getActionMap().put(nextAction.getValue(lookupStrings[29]), nextAction);

        registerKeyboardAction(nextAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Create a button with the given name.
     * 
     * @param name
     *            of the button
     * @return a new DefaultButton instance.
     */
    private DefaultButton createButton(String name) {
        DefaultButton button = new DefaultButton();
        button.setName(name);
        button.addActionListener(this);

        return button;
    }

    private int getLabelWidth(WizardPage2 step) {
        return getFontMetrics(view.getNameLabel().getFont()).stringWidth(step.getTitle());
    }

    protected interface PageView {
        void setPage(Component component);

        void setHeader(String text);
    }

    protected static class PagePanel extends JPanel implements PageView {

        private final JTextComponent headerText;

        private static final String[] lookupStrings;

        static {
            lookupStrings = new String[] { decode("Tk*xF"), decode("Ya6xKh"), decode("Tk*xF") };
        }

        /**
         * Decodes an XOR-encoded string constant.
         */
        private static String decode(String text) {
            char[] chars = text.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 46;
                    break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            return new String(chars).intern();
        }

        public PagePanel() {
            super(new BorderLayout());
            headerText = createHeaderText();
            add(headerText, lookupStrings[0]);
            setBorder(BorderFactory.createEmptyBorder());
        }

        @Override
        public void setHeader(String text) {
            if (text == null || "".equals(text)) {
                headerText.setText("");
                headerText.setVisible(false);

                if (!WizardController.progressCancelled) {
                    return;
                }
            }
            headerText.setText(text);
            headerText.setCaretPosition(0);
            headerText.setVisible(true);

        }

        @Override
        public void setPage(Component component) {
            Dimension d = headerText.getSize();
            d.width = (int) component.getPreferredSize().getWidth();
            headerText.setMaximumSize(d);
            headerText.setPreferredSize(d);
            headerText.setMinimumSize(d);
            removeAll();

            if (headerText.getText() != null && !"".equals(headerText.getText())) {
                add(headerText, lookupStrings[2]);
            }
            add(component, lookupStrings[1]);
        }

        protected JTextComponent createHeaderText() {
            JTextComponent text;
            text = new MultiLineLabel();
            text.setBorder(BorderFactory.createEmptyBorder(18, 18, 0, 0));
            ((MultiLineLabel) text).setRows(2);

            ((MultiLineLabel) text).setWrapStyleWord(true);
            text.setOpaque(true);

            return text;
        }

    }

    /**
     * A painted border which draws two lines at the bottom of the bordered component, the first in
     * the palette's shadow color, the second in its highlight color.
     */
    protected static class SeparatorBorder extends AbstractBorder {

        @Override
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            return new Insets(0, 0, 2, 0);
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

            g.setColor(Palette.SHADOW);
            g.drawLine(x, (y + height) - 2, (x + width) - 1, (y + height) - 2);
            g.setColor(Palette.HIGHLIGHT);
            g.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
        }
    }
}
