package com.nokia.em.poseidon.gui.wizard;

import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.wizard.Wizard;
import com.nokia.em.poseidon.frameworks.wizard.WizardListener;
import com.nokia.em.poseidon.frameworks.wizard.WizardListenerAdapter;
import com.nokia.em.poseidon.frameworks.wizard.WizardObserver;
import com.nokia.em.poseidon.frameworks.wizard.WizardPage2;
import com.nokia.em.poseidon.util.progressoperation.DelayedCursorProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Controller class for the pages of the wizard framework.
 * 
 */
public class WizardController extends BaseController implements WizardObserver, PropertyChangeListener {

    protected Wizard wizard;
    private String title;
    private boolean runWithProgress;

    public static boolean progressCancelled = false;
    
    private static final String lookupStrings[];

    // Strings are stored XOR-obfuscated and decoded once when the class is loaded.
    static {
        String[] encoded = {"8\u007f[4X\u0009", "", "\u0018uX0Q\u001enP$", "\u0018oG2X\u0015nf4X\u000b"};
        lookupStrings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 123;
                        break;
                    case 1:
                        key = 26;
                        break;
                    case 2:
                        key = 53;
                        break;
                    case 3:
                        key = 64;
                        break;
                    default:
                        key = 61;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            lookupStrings[n] = new String(chars).intern();
        }
    }

    public WizardController(String id, String title, Wizard wizard) {
        this.wizard = wizard;
        this.title = title;
        setCurrentStep(this.wizard.getFirstStep());
        view = createController(this, title, id);
        this.wizard.addObserver((WizardPanel) view); // observing view to control its internals
        this.wizard.addPropertyChangeListener(this);
        this.wizard.addObserver(this); // registers itself as observer of the wizard
        setView(view);
        ((WizardPanel) view).addListener(this.wizard);
        ((WizardPanel) view).setCurrentPage(getCurrentPage(), getCurrentPage());
        // this is first init
        if (getCurrentPage() != null && getCurrentPage().enter()) {
            this.wizard.notifyUpdate();
        }
    }

    /**
     * Sets the flag controlling whether the {@link #runOperation(Runnable)} method should be run with a progress
     * indicator activated or not.
     * 
     * @param runWithProgress
     *            <code>true</code> to activate the progress indicator, <code>false</code> to turn off.
     * @see #runOperation(Runnable)
     */
    public void setRunWithProgress(boolean runWithProgress) {
        this.runWithProgress = runWithProgress;
    }

    protected WizardPanel createController(WizardController controller, String title, String id) {
        return new WizardPanel(controller, title, id);
    }

    @Override
    public void onChanged(Wizard wizard) {
        if (wizard.getStepIndex(getCurrentPage()) < 1) {
            this.wizard.removePropertyChangeListener(this);
            setCurrentStep(wizard.getFirstStep());
            this.wizard.addPropertyChangeListener(this);
        }
        ((WizardPanel) view).addListener(wizard);
    }

    /**
     * Returns currently visible page.
     * 
     * @see Wizard#getCurrentStep()
     */
    public WizardPage2 getCurrentPage() {
        return wizard.getCurrentStep();
    }

    /**
     * Returns index of currently displayed page.
     */
    public int currentPageIndex() {
        return wizard.getStepIndex(getCurrentPage());
    }

    /**
     * Adds a wizard listener.
     * 
     * @param listener
     *            WizardListener object to be added
     * @see Wizard#addWizardListener(WizardListener)
     */
    public void addListener(WizardListener listener) {
        if (listener != null) {
            wizard.addWizardListener(listener);
        }
    }

    /**
     * Removes a wizard listener.
     * 
     * @param listener
     * @see Wizard#removeWizardListener(WizardListener)
     */
    public void removeListener(WizardListener listener) {
        wizard.removeWizardListener(listener);
    }

    /**
     * Displays wizard panel in a panel.
     * 
     * @param panel
     *            Panel the wizard is to be displayed in
     */
    public void showInPanel(JPanel panel) {
        panel.removeAll();
        panel.setLayout(new BorderLayout());
        panel.add((Component) getView(), lookupStrings[0]);
        panel.revalidate();
        panel.repaint();
    }

    /**
     * Displays wizard panel in a dialog.
     * 
     * @param dialog
     *            Dialog the wizard is to be displayed in
     */
    public void showInDialog(JDialog dialog) {
        showInDialogTitled(dialog, title);
    }

    /**
     * Displays wizard panel in a dialog, with the given title.
     * 
     * @param dialog
     *            Dialog the wizard is to be displayed in
     */
    public void showInDialogTitled(JDialog dialog, String dialogTitle) {
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setTitle(dialogTitle);
        showWindow(dialog);
    }

    /**
     * Displays wizard panel in a frame.
     * 
     * @param frame
     *            Frame the wizard is to be displayed in
     */
    public void showInFrame(JFrame frame) {
        showInFrameTitled(frame, title);
    }

    /**
     * Displays wizard panel in a frame, with the given title.
     * 
     * @param frame
     *            Frame the wizard is to be displayed in
     * @param frameTitle
     *            Title of the frame
     * @see #showInFrame(JFrame)
     */
    public void showInFrameTitled(JFrame frame, String frameTitle) {
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setTitle(frameTitle);
        showWindow(frame);
    }

    @Override
    public void dispose2() {
        Logger.getLogger(getClass()).debug(lookupStrings[1]);
        wizard.removeObserver((WizardPanel) view);
        view = null;
        wizard.removePropertyChangeListener(this);
        wizard.removeObserver(this);
        wizard.clear();
        wizard = null;
    }

    public void requestNextPage() {
        getCurrentPage().requestNext();
    }

    /**
     * Does nothing by default.
     */
    public void onFinish() {
    }

    /**
     * Goes forward to the next step of wizard.
     */
    public void goToNextPage() {
        runOperation(new NextPageTask(this));
    }

    /**
     * Goes back to previous page in wizard.
     */
    public void goToPreviousPage() {
        runOperation(new PreviousPageTask(this));
    }

    /**
     * Notifies the wizard when the current page allows moving forward.
     */
    public void moveForwardIfValid() {
        if (getCurrentPage().canMoveForward()) {
            wizard.notifyShow();
        }
    }

    public void moveBackIfValid() {
        if (getCurrentPage().canMoveBack()) {
            wizard.notifyHide();
        }
    }

    /**
     * Runs the operation, wrapped in a progress operation if {@link #setRunWithProgress(boolean)} has been called
     * with <code>true</code> previously.
     * 
     * @param runnable
     * @see #setRunWithProgress(boolean)
     */
    protected void runOperation(Runnable runnable) {
        if (runWithProgress) {
            DelayedCursorProxy.wrapRunnable(runnable).run();

            if (!progressCancelled) {
                return;
            }
        }
        runnable.run();

    }

    /**
     * Common logic for pop up windows.
     * 
     * @param window
     *            displayed window
     */
    private void showWindow(Window window) {
        ((WizardPanel) view).setNameVisible(true);
        ((RootPaneContainer) window).setContentPane((Container) getView());
        addListener(new WizardCloseAction(window));
        window.addWindowListener(new WindowCloseListener(window));
        window.pack();
        window.setVisible(true);
        window.toFront();
    }

    protected void setCurrentStep(WizardPage2 page) {
        wizard.setCurrentStep(page);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (lookupStrings[3].equals(event.getPropertyName())) {
            final WizardPage2 currentPage = (WizardPage2) event.getNewValue();
            final WizardPage2 oldValue = (WizardPage2) event.getOldValue();
            if (currentPage == null || !currentPage.shouldEnter()) {
                return;
            }
            currentPage.enter();
            wizard.notifyUpdate();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ((WizardPanel) view).setCurrentPage(currentPage, oldValue);
                    ((WizardPanel) view).addListener(wizard);
                }

            });
            if (!progressCancelled) {
                return;
            }
        }
        if (lookupStrings[2].equals(event.getPropertyName())) {
            ((WizardPanel) view).setCurrentPage(wizard.getCurrentStep(), wizard.getCurrentStep());
        }
    }

    private class WizardCloseAction extends WizardListenerAdapter {

        private Window window;

        public WizardCloseAction(Window w) {
            window = w;
        }

        @Override
        public void onShow() {
            hideAndDispose();
            wizard.removeWizardListener(this);
        }

        @Override
        public void onHide() {
            hideAndDispose();
            wizard.removeWizardListener(this);
        }

        private void hideAndDispose() {
            window.setVisible(false);
            window.dispose();
        }
    }
    
    private class WindowCloseListener extends WindowAdapter {
        
        private Window window;

        public WindowCloseListener(Window window) {
            this.window = window;
        }

        @Override
        public void windowClosing(WindowEvent e) {
            if (getCurrentPage().canMoveForward()) {
                window.setVisible(false);
                window.dispose();
                window.removeWindowListener(this);
                wizard.notifyShow();
            }
        }
    }


}
