package com.nokia.em.poseidon.snapshot.view;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.gui.savechooser.FileNameValidator;
import com.nokia.em.poseidon.gui.savechooser.SaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserConfig;
import com.nokia.em.poseidon.gui.snapshot.SnapshotGuiRegistry;
import com.nokia.em.poseidon.gui.snapshot.SnapshotIcons;
import com.nokia.em.poseidon.gui.snapshot.SnapshotToolbar;
import com.nokia.em.poseidon.services.conninfo.ConnectionEvent;
import com.nokia.em.poseidon.services.conninfo.ConnectionEventFilter;
import com.nokia.em.poseidon.services.conninfo.ConnectionService;
import com.nokia.em.poseidon.services.conninfo.ConnectionState;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.snapshot.view.handler.DelegatingEventListener;
import com.nokia.em.poseidon.snapshot.view.handler.ModelCondition;
import com.nokia.em.poseidon.snapshot.view.handler.ProgressDialogHandler;
import com.nokia.em.poseidon.snapshot.view.handler.ProgressHandler;
import com.nokia.em.poseidon.snapshot.view.handler.SelectableSnapshotList;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotListModel;
import com.nokia.em.poseidon.snapshot.view.listener.SnapshotRequestCallback;
import com.nokia.em.poseidon.snapshot.view.listener.SnapshotViewListener;
import com.nokia.em.poseidon.snapshot.view.listener.observer.SnapshotViewObserver;
import com.nokia.em.poseidon.snapshot.view.listener.observer.manager.ViewEventManager;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class SnapshotSaveDialog extends SaveChooser implements EventProcessor,
        SnapshotStarter {
    public static final String primaryText;
    public static final String secondaryText;
    private static final String emptyValue = "";

    private boolean enabled;
    protected final SimpleDateFormat dateFormat = new SimpleDateFormat(
            strings[13]);

    protected Logger logger;

    protected ResourceNode messages;

    protected String connectionName = "";
    protected String snapshotName = "";

    protected SnapshotDescriptor selectedLevel;


    protected PreferenceStore preferenceStore;


    private boolean pendingDefaultFile;
    private SnapshotListModel listHandler;
    private ProgressHandler readinessHandler;

    // when nonzero, a started snapshot also closes the dialog and the name falls back
    public static int counterMode;

    private static final String[] strings;


    /**
     * Creates the snapshot GUI.
     */
    public SnapshotSaveDialog() {
        this(null);
    }

    /**
     * 
     * Creates the snapshot GUI.
     * 
     * @param descriptor The levels that are disabled in the GUI.
     */
    public SnapshotSaveDialog(List<SnapshotDescriptor> descriptor)
            throws IllegalArgumentException {

        initServices();
        initListHandler();
        initPanelHandler();

        registerEventListener();
        registerGuiListener();

        initSaveChooser();
        initFrame(descriptor);

        startSnapshot();

        if (NamedThread.counter != 0) {
            counterMode++;
        }
    }

    private void initServices() {
        this.logger = Logger.getLogger(getClass());

        this.messages = LocalizerFactory.getInstance().getLocalizer();
        this.preferenceStore = PreferenceStore.getInstance();
    }

    private void initListHandler() {
        listHandler = new SelectableSnapshotList();
    }

    private void initPanelHandler() {
        this.readinessHandler = new ProgressDialogHandler();
    }

    private void registerEventListener() {
        PoseidonRuntime.getInstance().registerObject(this);
    }

    private void registerGuiListener() {
        SnapshotGuiRegistry registry = (SnapshotGuiRegistry) PoseidonRuntime.getInstance()
                .getProperty(strings[2]);
        if (registry != null)
            registry.addListener(this);
    }

    private void initSaveChooser() {

        SaveChooserConfig config = getConfig();
        config.setTitle(strings[5]);
        config.setLabel(messages.getString(strings[7]));
        config.setIcon(SnapshotIcons.getIcon(preferenceStore.getString(strings[6],
                strings[8])));

        config.setDefaultDirectory(PoseidonRuntime
                .getInstance()
                .getService(PSnapshotServiceImpl.class)
                .getSaveLocation());
        config.setPreferenceKey(PSnapshotServiceImpl.SAVE_LOCATION_KEY);
        config.setFileFilter(new ExtensionFileFilter(strings[11]));

        this.pendingDefaultFile = true;
        config.setFileListener(new FileChooserListener(config));
    }

    private void initFrame(List<SnapshotDescriptor> descriptor) {
        SnapshotToolbar frame = new SnapshotToolbar(this,
                PoseidonRuntime
                        .getInstance()
                        .getService(UserInterface.class)
                        .getFrame());

        frame.setDisabledLevels(descriptor);

        setChooser(frame);
        setDialogVisible(true);
    }

    @Override
    public void startSnapshot() {
        File file = selectFile();
        if (file != null) {
            ViewEventManager.register(new SnapshotViewObserver(this));

            SnapshotRequestCallback request = new SnapshotViewListener(listHandler,
                    new DelegatingEventListener((SnapshotToolbar) getChooser()),
                    new ModelCondition(this),
                    readinessHandler);

            request.startSaving(selectedLevel, file, snapshotName);
            if (counterMode == 0) {
                return;
            }
        }
        PoseidonRuntime.getInstance().unregisterObject(this);
        dispose();

    }

    private final class FileChooserListener extends FileNameValidator {
        private static final String[] strings;

        static {
            String[] decoded = new String[5];
            String[] target = decoded;
            int index = 0;
            String text = "J\u001do\u0004s_\u0011s\u0000/M\u0000l\u0013";
            int state = -1;
            l1: while (true) {
                int current = state;
                char[] chars;
                chars = text.toCharArray();
                int length = chars.length;
                int k = 0;
                int end = length;
                char[] chars1 = chars;
                int flag;
                if (length <= 1) {
                    flag = 0;
                } else {
                    flag = 1;
                }
                while (true) {
                    if (flag == 0 && k < end) {
                        char[] chars2 = chars1;
                        int pos = k;
                        while (true) {
                            char ch = chars2[pos];
                            int mask;
                            switch (k % 5) {
                                case 0:
                                    mask = 44;
                                    break;
                                case 1:
                                    mask = 116;
                                    break;
                                case 2:
                                    mask = 3;
                                    break;
                                case 3:
                                    mask = 97;
                                    break;
                                default:
                                    mask = 93;
                                    break;
                            }

                            chars2[pos] = (char) (ch ^ mask);
                            k++;
                            if (end != 0) {
                                break;
                            }
                            chars2 = chars1;
                            pos = end;
                        }
                        flag = 1;
                        continue;
                    }
                    if (end <= k) {
                        String value = new String(chars1).intern();
                        switch (current) {
                            case 0:
                                target[index] = value;
                                target = decoded;
                                index = 2;
                                text = "A\u0011p\u0012<K\u0011";
                                state = 1;
                                continue l1;
                            case 1:
                                target[index] = value;
                                target = decoded;
                                index = 3;
                                text = "B\u0015n\u0004sO\u001cb\u000f:I\u0010-\u000c8_\u0007b\u00068";
                                state = 2;
                                continue l1;
                            case 2:
                                target[index] = value;
                                target = decoded;
                                index = 4;
                                text = "X\u001dw\r8";
                                state = 3;
                                continue l1;
                            case 3:
                                target[index] = value;
                                break l1;
                            default:
                                target[index] = value;
                                target = decoded;
                                index = 1;
                                text = "B\u0015n\u0004sO\u001cb\u000f:I\u0010-\u00154X\u0018f";
                                state = 0;
                                continue l1;
                        }
                    }
                    flag = 0;
                }
            }
            strings = decoded;
        }




        private final SaveChooserConfig chooser;

        private FileChooserListener(SaveChooserConfig chooser) {
            this.chooser = chooser;
        }

        private File resolveFile(String name) {
            String workdir =
                    ((SnapshotToolbar) fileChooser).getCurrentDirectory()
                            + System.getProperty(strings[0]);
            File file = new File(workdir + name);
            return file.exists()
                    ? ((SnapshotToolbar) fileChooser)
                            .makeUnique(file)
                    : file;
        }

        @Override
        public boolean approveFile(File selectedFile) {
            if (pendingDefaultFile) {
                pendingDefaultFile = false;
                String defaultName = buildSnapshotName();
                String name = FileCopier.sanitizeName(defaultName);

                File file = resolveFile(name);
                chooser.setFileName(file.getName());
                ((SnapshotToolbar) fileChooser)
                        .setSelectedFile(file);

                if (!name.equals(defaultName)) {
                    errors
                            .put(strings[4],
                                    localizer.getString(strings[1]
                                            ));
                    errors
                            .put(strings[2],
                                    localizer.getString(strings[3]
                                            ));
                    return false;
                }
                return true;
            } else {
                return super.approveFile(selectedFile);
            }
        }

    }

    protected String buildSnapshotName() {
        int mode = counterMode;
        String productInfo = getProductInfo();
        String modelInfo = getModelInfo();
        ConnectionService connService = PoseidonRuntime
                .getInstance()
                .getService(ConnectionService.class );

        ConnectionEvent event =
                connService != null
                        ? connService.getLatestConnectionEvent(
                        new ConnectionEventFilter(ConnectionState.CONNECTED
                        )) : null;

        connectionName = event != null
                ? event.getConnectionName() : connectionName;

        if (connectionName != null && connectionName.length() > 0) {
            connectionName = connectionName.replaceAll(" ", emptyValue) + emptyValue;
            if (mode != 0) {
                NamedThread.counter++;
                connectionName = messages.getString(strings[12]);
            }
        } else {
            connectionName = messages.getString(strings[12]);
        }

                        StringBuilder builder = new StringBuilder(strings[10]);
                        builder
                                .append(productInfo)
                                .append(modelInfo)
                                .append(connectionName)
                                .append(dateFormat.format(new Date(  )))
                                .append(emptyValue)
                                .append(preferenceStore.getString(strings[9],
                                        strings[11]
                                                ));
        return (builder.toString());
    }

    protected String getModelInfo() {
        return PoseidonRuntime.getInstance().getProperty(strings[4])
                == null ? emptyValue : (String) PoseidonRuntime
                .getInstance()
                .getProperty(strings[3]);
    }

    protected String getProductInfo() {
        return PoseidonRuntime.getInstance().getProperty(strings[1])
                == null ? emptyValue : (String) PoseidonRuntime
                .getInstance()
                .getProperty(strings[0]);
    }

    /*
     * Trim the input string. If it's all spaces, return empty string "".
     * Otherwise, return the trimmed string.
     */
    public static String trimToEmpty(String input) {
        return input.trim().length() == 0 ? emptyValue
                : emptyValue + input.trim();
    }

    @Override
    public void setStatus(SnapshotDescriptor level) {
        selectedLevel = level;
    }

    @Override
    public SnapshotDescriptor getStatus() {
        return selectedLevel;
    }


    @Override
    public void setDescription(String description) {
        snapshotName = description;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled(  ) {
        return this.enabled;
    }



    public boolean isReady(  ) {
        return readinessHandler.isCancelled(  );
    }

    public void reset2(  ) {
        readinessHandler.close(  );
    }


    @Override
    public void setSnapshots(List<SnapshotItem> snapshots) {
        listHandler.setSnapshots(snapshots);
    }

    @Override
    public List<SnapshotItem> getSnapshots() {
        return listHandler.getSnapshots();


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processEvent(EventObject event) {
        //unused
    }


    static {
        String[] decoded = new String[14];
        String[] target = decoded;
        int index = 0;
        String text = "";
        int state = 13;
        String firstText = null;
        String secondText = null;
        l1: while (true) {
            int current = state;
            char[] chars;
            chars = text.toCharArray();
            int length = chars.length;
            int k = 0;
            int end = length;
            char[] chars1 = chars;
            int flag;
            if (length <= 1) {
                flag = 0;
            } else {
                flag = 1;
            }
            while (true) {
                if (flag == 0 && k < end) {
                    char[] chars2 = chars1;
                    int pos = k;
                    while (true) {
                        char ch = chars2[pos];
                        int mask;
                        switch (k % 5) {
                            case 0:
                                mask = 28;
                                break;
                            case 1:
                                mask = 55;
                                break;
                            case 2:
                                mask = 85;
                                break;
                            case 3:
                                mask = 35;
                                break;
                            default:
                                mask = 50;
                                break;
                        }

                        chars2[pos] = (char) (ch ^ mask);
                        k++;
                        if (end != 0) {
                            break;
                        }
                        chars2 = chars1;
                        pos = end;
                    }
                    flag = 1;
                    continue;
                }
                if (end <= k) {
                    String value = new String(chars1).intern();
                    switch (current) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            text = "oY4SAtX!\rUi^{QW{^&W@e";
                            state = 1;
                            continue l1;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            text = "lE:GG\u007fC{N]xR9";
                            state = 2;
                            continue l1;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            text = "lE:GG\u007fC{N]xR9";
                            state = 3;
                            continue l1;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            text = "oY4SAtX!\rVuV9LU2C<W^y";
                            state = 4;
                            continue l1;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            text = "oY4SAtX!\r[\u007fX;";
                            state = 5;
                            continue l1;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            text = "oY4SAtX!\r^}U0O";
                            state = 6;
                            continue l1;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            text = "oY4SAtX!\rBrP";
                            state = 7;
                            continue l1;
                        case 7:
                            target[index] = value;
                            target = decoded;
                            index = 9;
                            text = "oY4SAtX!\rAiQ3JJ";
                            state = 8;
                            continue l1;
                        case 8:
                            target[index] = value;
                            target = decoded;
                            index = 10;
                            text = "OY4SAtX!|";
                            state = 9;
                            continue l1;
                        case 9:
                            target[index] = value;
                            target = decoded;
                            index = 11;
                            text = "2M<S";
                            state = 10;
                            continue l1;
                        case 10:
                            target[index] = value;
                            target = decoded;
                            index = 12;
                            text = "RX\u0016L\\rR6W[sY\n";
                            state = 11;
                            continue l1;
                        case 11:
                            target[index] = value;
                            target = decoded;
                            index = 13;
                            text = "eN,Z\u007fQS1|zTZ8PA";
                            state = 12;
                            continue l1;
                        case 12:
                            target[index] = value;
                            break l1;
                        case 13:
                            firstText = value;
                            text = "";
                            state = 14;
                            continue l1;
                        case 14:
                            secondText = value;
                            text = "lE:GG\u007fC{MSqR";
                            state = -1;
                            continue l1;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            text = "lE:GG\u007fC{MSqR";
                            state = 0;
                            continue l1;
                    }
                }
                flag = 0;
            }
        }
        primaryText = firstText;
        secondaryText = secondText;
        strings = decoded;
    }


}
