package com.nokia.em.poseidon.gui.savechooser;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.common.NotificationDialogs;
import com.nokia.em.poseidon.gui.common.file.RuntimeFlags;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.ViewListener;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.notification.Notification;
import com.nokia.em.poseidon.util.StringUtils;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Specialized file chooser for save dialogs.
 */
public class FileSaveChooser extends RuntimeFlags implements View
{
    /**
     * Localized messages.
     */
    protected ResourceNode messages;

    protected boolean overwriteConfirmed = false;

    protected Component parentComponent;

    /**
     * Disposed flag.
     */
    protected boolean disposed;

    /**
     * Save chooser model.
     */
    private SaveChooser model;

    private int returnValue;

    JDialog dialog = null;

    /**
     * Minimal amount of disk space in bytes that is required in order to be able to save a file.<br/>
     * If the free disk space is less than this value then a notification is shown.
     * Default value is 1024L bytes.
     */
    private long minDiskSpace = 1024L;

    /**
     * Log utility.
     */
    private Logger logger = Logger.getLogger(FileSaveChooser.class);

    /**
     * Currently shown low disk space notification.
     */
    private Notification notification;

    /**
     * Used to suppress dialogs once the notifications have been disposed.
     */
    private boolean dialogSuppressed = false;

    private static final String[] strings = new String[]{decode("\u0002K;\u0014=\u0008K"), decode("\u001bG<\u000b9"), decode(".^8\u00153\u0019K\u001b\u00020\nM<\u000e3\u0001"), decode("\u0000E"),
            decode("\u0003A?#5\u001cE\u001b\u0017=\u000cKf\n9\u001c])\u00009"), decode("\u0003A?#5\u001cE\u001b\u0017=\u000cKf\u00135\u001bB-"), decode("\u0009G$\u0002r\u001cK8\u0006.\u000eZ'\u0015"), decode("\u0009G$\u0002r\u001cK8\u0006.\u000eZ'\u0015"), decode(""), decode(""), decode(""),
            decode("\u0007G,\u00039\u0001\u0000%\u0002/\u001cO/\u0002"), decode("\u001fO<\u000f\u0012\u0000Z\r\u001f5\u001cZ;I1\n];\u0006;\n"), decode("\u001fO<\u000f\u0012\u0000Z\r\u001f5\u001cZ;I(\u0006Z$\u0002"), decode("\u000cO&\u00093\u001by:\u000e(\n\u0000%\u0002/\u001cO/\u0002"), decode("\u0007G,\u00039\u0001\u0000<\u000e(\u0003K"), decode("\u0001A"),
            decode("\u000cO&\u00093\u001by:\u000e(\n\u0000<\u000e(\u0003K"), decode("\u0000X-\u0015+\u001dG<\u0002r\u001bG<\u000b9"), decode("\u0000X-\u0015+\u001dG<\u0002r\u0002K;\u0014=\u0008K"), decode(",O&\u00049\u0003}-\u000b9\u000cZ!\u00082")};

    /**
     * Decodes an obfuscated string of the string table.
     *
     * @param encoded the encoded string
     * @return the decoded, interned string
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Creates a file save chooser instance for the model argument. No parent component is used.
     *
     * @param model
     */
    public FileSaveChooser(SaveChooser model)
    {
        this(model, null);
    }

    /**
     * Creates a file save chooser instance for the model argument using the specified parent component
     * as owner
     *
     * @param model
     * @param parent
     */
    public FileSaveChooser(SaveChooser model, Component parent)
    {
        super();
        boolean toggle = SaveChooser.toggle;
        this.model = model;
        setSettingsKey(this.model.getModel().getName());

        this.messages = LocalizerFactory.getInstance().getLocalizer(getClass());

        this.parentComponent = parent;
        setUseQuickSelection(false);

        if (NamedThread.enabledFlag != 0)
        {
            SaveChooser.toggle = !toggle;
        }
    }

    /**
     * Initializes the chooser from the model's properties.
     */
    private void initDialogFromModel()
    {
        setAcceptAllFileFilterUsed(false);

        File initialDir = new File(model.getDirectory());
        if (! initialDir.isDirectory())
        {
            initialDir = new File(model.getModel().getDefaultDirectory());
        }
        setCurrentDirectory(initialDir);

        String title = model.getDialogTitle() != null ? model.getDialogTitle() : messages.getString(model.getDialogTitleKey());
        setDialogTitle(title);

        if (model.getFileName() != null) setSelectedFile(defaultSelectedFile());

        if (model.getFileFilter() != null) setFileFilter(model.getFileFilter());
    }

    /**
     * Get a File object corresponding to the first undefined filename.
     *
     * @return a File object with an undefined filename.
     */
    protected File defaultSelectedFile()
    {
        String filePath = getCurrentDirectory() + System.getProperty(strings[6]);
        filePath += model.getFileName();
        File tmp = new File(filePath);

        return tmp.exists() ? uniqueFile(tmp) : tmp;
    }

    /**
     * Returns a file in the current directory whose name is not taken yet, by appending a counter
     * to the base name of the original file.
     *
     * @param original
     * @return
     *
     */
    public File uniqueFile(File original)
    {
        boolean toggle = SaveChooser.toggle;
        File tmp;
        String filePath = getCurrentDirectory() + System.getProperty(strings[7]);

        // Parte sin extensión
        String basePartOfName = FileCopier.getBaseName(original);

        // Parte extensión
        String extension = FileCopier.getExtension(original);

        int counter = 1;
        do
        {
            tmp = new File(filePath + basePartOfName + "" + (counter++) + strings[8] + extension);

            // No chequeo mas tarde de 1000 para evitar bucles infinitos
            if (counter >= 999)
            {
                break;
            }
        }
        while (tmp.exists());

        if (toggle)
        {
            NamedThread.enabledFlag++;
        }

        return tmp;
    }

    /**
     * Verifies if there is enough disk space available to save the file.<br/>
     * A notification is shown if there is less disk space than the minimum required.
     *
     * @param file The file which will be saved
     * @return true if file can be saved due to enough disk space available
     */
    public boolean hasEnoughDiskSpace(File file)
    {
        String fileName = StringUtils.removeExtension(file.getName());
        // get the index of the file separator char inside the complete absolute path of the file
        int fileSeparatorIndx = file.getAbsolutePath().lastIndexOf(File.separatorChar);

        if (fileSeparatorIndx < 1)
        {
            // unable to determine the drive path to check free disk space
            // but we just assume that the disk has enough space
            return true;
        }
        // gets the drive path by just retrieving the path string to the left of the last separator
        String drivePath = file.getAbsolutePath().substring(0, fileSeparatorIndx);

        File drive = new File(drivePath);
        long freeDiskSpace = drive.getFreeSpace();

        if (freeDiskSpace < getMinDiskSpace())
        {
            // not enough free disk space
            logger.debug(strings[10] + freeDiskSpace + strings[9]);
            showLowDiskSpaceNotice(fileName);
            return false;
        }
        else
        {
            // more than minimum disk space available
            return true;
        }
    }

    /**
     * Show low disk space condition using the NotificationDialogs utility class
     *
     * @param baseName
     */
    private void showLowDiskSpaceNotice(String baseName)
    {
        String title = model.getDialogTitle() != null ? model.getDialogTitle() : messages.getString(model.getDialogTitleKey());
        String placeTitle = messages.getString(strings[5]);

        String message = messages.getString(strings[4]);
        message = MessageFormat.format(message, baseName);
        String okAction = messages.getString(strings[3]);

        Action[] actions = new Action[]{NotificationDialogs.createAction(okAction)};

        notification = new Notification(title, placeTitle, message, null, actions);
        notification.setType(Notification.NotificationType.INFO);

        UserInterface gui = PoseidonRuntime.getInstance().getService(UserInterface.class);
        NotificationDialogs.showNotification(gui.getFrame(), notification);
    }

    /**
     * @param minDiskSpace the minDiskSpace to set
     */
    public void setMinDiskSpace(long minDiskSpace)
    {
        this.minDiskSpace = minDiskSpace;
    }

    /**
     * @return the minDiskSpace
     */
    public long getMinDiskSpace()
    {
        return minDiskSpace;
    }

    /**
     * Validates that the file can be saved in the selected location. This method checks: <br/>
     * <ul>
     * <li>If the file already exists in that location (and therefore asks for overwriting)</li>
     * <li>If the file is hidden, cannot be written or its path does not exist (and informs the user)</li>
     * </ul>
     *
     * @param file
     * @param status
     * @return
     */
    public boolean validateFile(File file, FileCopier.FileStatus status)
    {
        String baseName = StringUtils.removeExtension(file.getName());

        if (status.equals(FileCopier.FileStatus.EXISTS))
        {
            if (!model.isConfirmOverwrite())
                return true;

            overwriteConfirmed = false;
            NotificationDialogs.showQuestion(parentComponent,
                    model.getDialogTitle() != null ? model.getDialogTitle() : messages.getString(model.getDialogTitleKey()),
                    messages.getString(strings[18]), MessageFormat.format(
                            messages.getString(strings[19]),
                            baseName), null, new Action[]{new ConfirmAction(),
                            NotificationDialogs.createAction(messages.getString(strings[16]), '\0')});

            return overwriteConfirmed;

        }
        else if (status.equals(FileCopier.FileStatus.HIDDEN))
        {
            NotificationDialogs.showInformation(parentComponent,
                    model.getDialogTitle() != null ? model.getDialogTitle() : messages.getString(model.getDialogTitleKey()),
                    messages.getString(strings[15]), 
                    MessageFormat.format(messages.getString(strings[11]), 
                    baseName), null);
            return false;
        }
        else if (status.equals(FileCopier.FileStatus.CANNOT_WRITE))
        {
            NotificationDialogs.showInformation(parentComponent,
                    model.getDialogTitle() != null ? model.getDialogTitle() : messages.getString(model.getDialogTitleKey()),
                    messages.getString(strings[17]), 
                    MessageFormat.format(messages.getString(strings[14]), 
                    baseName), null);
            return false;
        }
        else if (status.equals(FileCopier.FileStatus.PATH_NOT_EXISTS))
        {
            NotificationDialogs.showInformation(parentComponent,
                    model.getDialogTitle() != null ? model.getDialogTitle() : messages.getString(model.getDialogTitleKey()),
                    messages.getString(strings[13]), 
                    messages.getString(strings[12]), 
                    null);
            return false;
        }
        else if (status.equals(FileCopier.FileStatus.WRITABLE))
        {
            return true;
        }

        return status.equals(FileCopier.FileStatus.WRITABLE);
    }

    /**
     * Notifies all registered view listeners of the event.
     */
    protected void fireModelChanged(ViewEvent event)
    {
        for (ViewListener listener : listenerList
                .getListeners(ViewListener.class))
        {
            listener.onViewEvent(event);
        }
    }

    /**
     * Shows a modal dialog for file save.
     *
     * @return true if the user approved the selection
     */
    protected boolean showModalSave()
    {
        if (dialogSuppressed)
            return false;

        if (parentComponent == null)
        {
            UserInterface gui = PoseidonRuntime.getInstance().getService(UserInterface.class);
            if (showSaveDialog(gui.getFrame()) == JFileChooser.APPROVE_OPTION)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            if (showSaveDialog(parentComponent) == JFileChooser.APPROVE_OPTION)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * File approval method. When a file is selected, it is validated by the model's validator,
     * if there is one.
     *
     * @param file
     * @return
     */
    protected boolean acceptFile(File file)
    {
        if (model.getValidator() == null)
            return true;

        boolean accept = model.getValidator().validate(file);

        if (!accept)
        {
            Map errors = model.getValidator().getMessages();
            String title = (String) errors.get(strings[1]);
            String body = (String) errors.get(strings[0]);

            cleanUp();
            SwingUtilities.invokeLater(new DiskSpaceWarning(this, title, body));
        }
        return accept;
    }

    /**
     * Shows or hides the chooser. When shown, it is initialized from the model.
     *
     * @param visible
     */
    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (visible)
        {
            dialogSuppressed = false;
            initDialogFromModel();
        }
    }

    /**
     * Gets the selected file. If the selected file doesn't have a correct extension one is appended
     * based on the selected file filter.
     */
    @Override
    public File getSelectedFile()
    {
        boolean toggle = SaveChooser.toggle;

        if (getFileFilter() instanceof ExtensionFileFilter && 
                super.getSelectedFile() != null && 
                !super.getSelectedFile().isDirectory())
        {
            
            ExtensionFileFilter eff = (ExtensionFileFilter) getFileFilter();

            String fileName = super.getSelectedFile().getName();
            boolean validExtension = false;

            List<String> extensions = eff.getExtensions();

            for (String validExt : extensions)
            {
                if (FileCopier.matchesName(fileName, validExt))
                {
                    validExtension = true;

                    if (!toggle)
                    {
                        break;
                    }
                }
            }

            if (extensions.size() > 0 && !validExtension)
            {
                return new File(super.getSelectedFile().getPath() + "." + extensions.get(0));
            }
        }
        return super.getSelectedFile();
    }

    /**
     * Inner Dialog approval method.
     */
    @Override
    public final void approveSelection()
    {
        if (acceptFile(getSelectedFile()))
        {
            if (dialog != null)
            {
                onApprove();
                dialog.setVisible(false);
            }
            returnValue = APPROVE_OPTION;
            fireActionPerformed(strings[2]);
        }
    }

    /**
     * Shows the save dialog.
     *
     * @param component
     * @param approveButtonText
     */
    @Override
    public int showDialog(Component component, String approveButtonText) throws HeadlessException
    {
        if (model == null)
            return JFileChooser.CANCEL_OPTION;

        initDialogFromModel();
        this.dialog = createDialog(component);
        dialog.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                setSelectedFile(null);
                returnValue = JFileChooser.CANCEL_OPTION;
            }
        });
        this.returnValue = JFileChooser.ERROR_OPTION;

        rescanCurrentDirectory();

        if (getSelectedFile() != null)
        {
            acceptFile(getSelectedFile());
        }

        if (model.getFileName() != null) setSelectedFile(defaultSelectedFile());

        dialog.setVisible(true);
        return returnValue;
    }

    /**
     * Cancel selection.
     */
    @Override
    public void cancelSelection()
    {
        if (dialog != null)
        {
            disposeNotification();
            dialog.setVisible(false);
            setSelectedFile(null);
        }
        fireActionPerformed(strings[20]);
    }

    /**
     * Disposes the pending notification, if any, suppresses further dialogs and closes all
     * notification dialogs.
     */
    private void disposeNotification()
    {
        if (notification != null)
        {
            NotificationDialogs.disposeForStateType(notification.getStateType());
            notification = null;
        }
        dialogSuppressed = true;

        NotificationDialogs.disposeAll();
    }

    /**
     * Adds a view listener instance.
     *
     * @param listener
     */
    @Override
    public void addListener(ViewListener listener)
    {
        listenerList.add(ViewListener.class, listener);
    }

    /**
     * Removes a view listener instance.
     *
     * @param listener
     */
    @Override
    public void removeListener(ViewListener listener)
    {
        listenerList.remove(ViewListener.class, listener);
    }

    /**
     * Sets the dialog that hosts the chooser.
     *
     * @param dialog
     */
    public void setDialog(JDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public Controller getController()
    {
        return model;
    }

    /**
     * @param controller the controller to set
     */
    @Override
    public void setController(Controller controller)
    {
        if (controller == null)
        {
            removeListener(model);
        }
        if (controller != null || SaveChooser.toggle)
        {
            addListener((SaveChooser) controller);
        }

        this.model = (SaveChooser) controller;
    }

    @Override
    public boolean isDisposed()
    {
        return disposed;
    }

    @Override
    public void dispose()
    {
        if (isDisposed())
            return;

        Container auxParent = getParent();
        if (auxParent != null)
        {
            auxParent.remove(this);
            auxParent.validate();
            auxParent.repaint();
        }

        for (ViewListener listener : listenerList
                .getListeners(ViewListener.class))
        {
            listenerList.remove(ViewListener.class, listener);
        }

        disposeNotification();

        cleanUp();
        disposed = true;
        model = null;
        if (dialog != null)
        {
            dialog.dispose();
            dialog = null;
        }
    }

    /**
     * Shows the chooser.
     */
    public void open()
    {
        setVisible(true);
    }

    /**
     * Hides the chooser.
     */
    public void hideView()
    {
        setVisible(false);
    }

    /**
     * @return true if the chooser is visible
     */
    public boolean isOpen()
    {
        return isVisible();
    }

    /**
     * Confirm overwrite action.
     */
    protected final class ConfirmAction extends AbstractAction
    {
        private static final String[] keys = new String[]{decodeKey("md\u0009T"), decodeKey("Z`\u0017\u001f*M`\u0009^)Jf"), decodeKey("Z`\u0017"),
                decodeKey("G`\u0002P2Oq&D3Wj\n"), decodeKey("nk\u0001\\(Ml\u0007z\"Z")};

        /**
         * Decodes an obfuscated string of the key table.
         *
         * @param encoded the encoded string
         * @return the decoded, interned string
         */
        private static String decodeKey(String encoded)
        {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 35;
                        break;
                    case 1:
                        key = 5;
                        break;
                    case 2:
                        key = 100;
                        break;
                    case 3:
                        key = 49;
                        break;
                    default:
                        key = 71;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        /**
         * ConfirmAction contructor.
         */
        private ConfirmAction()
        {
            putValue(keys[0], messages.getString(keys[2]));
            putValue(keys[4], messages.getMnemonic(keys[1]));
            putValue(keys[3], Boolean.TRUE);
        }

        /**
         * Marks the overwrite as confirmed.
         *
         * @param ev Action event
         */
        @Override
        public void actionPerformed(ActionEvent ev)
        {
            FileSaveChooser.this.overwriteConfirmed = true;
        }
    }
}
