package com.nokia.em.poseidon.gui.savechooser;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.gui.common.events.PoseidonEvent;
import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes;
import com.nokia.em.poseidon.snapshot.view.adapter.SnapshotViewAdapter;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.io.File;
import java.util.EventObject;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * MVC implementation of save chooser to have one source for constructions of
 * save chooser instances. Consists of SaveChooserFactory to initialize new
 * instances, SaveChooserConfig as a model, and SaveChooser itself as a
 * controller for the FileSaveChooser, the dialog.
 * 
 * Supports ask overwrite functionality as well.
 * 
 */
public class SaveChooser extends BaseController implements EventProcessor, SnapshotViewAdapter {
    protected boolean confirmed = false;

    private SaveChooserConfig config;

    private Logger logger = Logger.getLogger(getClass());

    public SaveChooser() {
        this(new SaveChooserConfig());
    }

    public SaveChooser(SaveChooserConfig config) {
        this.config = config;
        PoseidonRuntime.getInstance().registerObject(this);
    }

    public void setConfig(SaveChooserConfig config) {
        this.config = config;
    }

    @Override
    public SaveChooserConfig getModel() {
        return config;
    }

    public File selectFile() {
        FileSaveChooser chooserView = (FileSaveChooser) view;
        // when skipCheck is set, the current selection is validated before the dialog is shown
        boolean showDialog = !skipCheck;
        while (true) {
            if (showDialog) {
                if (chooserView == null || !chooserView.showModalSave()) {
                    return null;
                }
            }
            File file = ((FileSaveChooser) view).getSelectedFile();
            FileSaveChooser fsc = (FileSaveChooser) getView();
            boolean isValid = fsc.validateFile(file, FileCopier.exists(file)) && fsc.hasEnoughDiskSpace(file);
            if (isValid) {
                rememberDirectory((((FileSaveChooser) getView()).getSelectedFile()));
                return ((FileSaveChooser) getView()).getSelectedFile();
            }
            showDialog = true;
        }
    }

    protected String resolveDefaultPath() {
        String path = null;
        if (config.getDefaultPath() != null) {
            path = config.getDefaultPath();
        } else {
            path = ((FileSaveChooser) getView()).getCurrentDirectory().getAbsolutePath()
                    + System.getProperty(SaveChooser.strings[2]);
            if (config.getDefaultFileName() != null) {
                path = path + config.getDefaultFileName();
            }
        }
        try {
            return preferenceStore().get(config.getPreferenceKey(), path);
        } catch (Exception e) {
            logger.warn(SaveChooser.strings[1], e);
        }
        return path;
    }

    protected String getDefaultPath() {
        return resolveDefaultPath();
    }

    protected String getTitle() {
        return config.getTitle();
    }

    protected ExtensionFileFilter getFileFilter() {
        return config.getFileFilter();
    }

    protected String getAcceptLabel() {
        return config.getAcceptLabel();
    }

    protected String getRejectLabel() {
        return config.getRejectLabel();
    }

    protected FileValidator getValidator() {
        return config.getValidator();
    }

    public boolean allowsOverwrite() {
        return config.isOverwriteAllowed();
    }

    protected void rememberDirectory(File f) {
        try {
            preferenceStore().put(config.getPreferenceKey(), f.getParent());
        } catch (Exception e) {
            logger.warn(SaveChooser.strings[3], e);
        }
    }

    public void cancel() {
        if (view instanceof FileSaveChooser) {
            ((FileSaveChooser) view).cancelSelection();
        }
    }

    private PreferenceStore preferenceStore() {
        try {
            if (config.getPreferenceStore() != null)
                return config.getPreferenceStore();
            else
                return PreferenceStore.getInstance();
        } catch (Exception e) {
            logger.warn(SaveChooser.strings[0], e);
        }
        return null;
    }

    /**
     * Unregisters the controller from the <code>PoseidonRuntime</code>.
     */
    @Override
    public void dispose2() {
        PoseidonRuntime.getInstance().unregisterObject(this);
        super.dispose2();
    }

    /**
     * Disposes the controller when a <code>PoseidonEvent</code> is delivered.
     */
    @Override
    public void processEvent(EventObject eventobject) {
        if (eventobject instanceof PoseidonEvent) {
            dispose2();
        }
    }

    @Override
    public List<SnapshotItem> getSnapshots() {
        return null;
    }

    @Override
    public SnapshotTypes.SnapshotDescriptor getStatus() {
        return null;
    }

    @Override
    public void setStatus(SnapshotTypes.SnapshotDescriptor snapshotdescriptor) {

    }

    @Override
    public void setDescription(String s) {

    }

    @Override
    public void setSnapshots(List<SnapshotItem> list) {

    }

    public static boolean skipCheck;

    public static boolean toggle;

    /** The chooser shown by the controller, when it is not the view. */
    private Object chooser;

    public SaveChooserConfig getConfig() {
        return config;
    }

    protected String getDirectory() {
        return config.getDirectory();
    }

    protected String getDialogTitle() {
        return config.getDialogTitle();
    }

    protected String getDialogTitleKey() {
        return config.getDialogTitleKey();
    }

    protected String getFileName() {
        return config.getFileName();
    }

    protected boolean isConfirmOverwrite() {
        return config.isConfirmOverwrite();
    }

    public void setConfirmOverwrite(boolean confirmOverwrite) {
        config.setConfirmOverwrite(confirmOverwrite);
    }

    public Object getChooser() {
        return chooser != null ? chooser : view;
    }

    public void setChooser(Object chooser) {
        this.chooser = chooser;
        if (chooser instanceof View) {
            setView((View) chooser);
        }
    }

    public File showDialog() {
        return selectFile();
    }

    public File showSaveDialog() {
        return selectFile();
    }

    public File getSelectedFile() {
        return view instanceof FileSaveChooser ? ((FileSaveChooser) view).getSelectedFile() : null;
    }

    public void setDialogVisible(boolean visible) {
        setVisible2(visible);
    }

    public void dispose() {
        dispose2();
    }

    private static final String[] strings;

    // decodes the string table
    static {
        String[] decoded = new String[4];
        int offset = 0;
        String encoded = "yT\u0014#P[C\u001f&P\u0009U\u0005*GL\u0006\u001f*A\u0009G\u0007$\\EG\u0013)P";
        int nextStep = -1;
        outer: while (true) {
            int step = nextStep;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            int decodeDone;
            if (length <= 1) {
                decodeDone = 0;
            } else {
                decodeDone = 1;
            }
            while (true) {
                if (decodeDone == 0) {
                    int at = pos;
                    while (at < end) {
                        char ch = chars[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 41;
                                break;
                            case 1:
                                key = 38;
                                break;
                            case 2:
                                key = 113;
                                break;
                            case 3:
                                key = 69;
                                break;
                            default:
                                key = 53;
                                break;
                        }
                        chars[at] = (char) (ch ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        at = end;
                    }
                    decodeDone = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            decoded[offset] = value;
                            offset = 2;
                            encoded = "OO\u001d \u001bZC\u0001$GHR\u001e7";
                            nextStep = 1;
                            continue outer;
                        case 1:
                            decoded[offset] = value;
                            offset = 3;
                            encoded = "jI\u0004)Q\u0009H\u001e1\u0015[C\u001c XKC\u0003eAACQ6T_CQ#ZEB\u00147";
                            nextStep = 2;
                            continue outer;
                        case 2:
                            decoded[offset] = value;
                            strings = decoded;
                            break outer;
                        default:
                            decoded[offset] = value;
                            offset = 1;
                            encoded = "jI\u0004)Q\u0009H\u001e1\u0015[C\u0010!\u0015]N\u0014eYHU\u0005eFHP\u0014eEHR\u0019";
                            nextStep = 0;
                            continue outer;
                    }
                }
                decodeDone = 0;
            }
        }
    }

}
