package com.nokia.em.poseidon.gui.licence;

import com.nokia.em.poseidon.comm.ftp.FtpSettings;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.util.PreferenceStore;

public class FtpSettingsController extends BaseController {

    private LicenceController licenceDialog;
    private LicenceDialog ftpDialog;
    private LicenceDialog2 settingsView;
    private FtpSettings ftpSettings = new FtpSettings();

    private PreferenceStore preferences;

    private static final String[] strings;

    static {
        String[] encoded = { "\u001c\u0000*FV\u0013\u000cgEL\u0000G!LK\u0004", "\u001c\u0000*FV\u0013\u000cgEL\u0000G<P]5\u0011=FJ\u001e\u0008%", "\u001c\u0000*FV\u0013\u000cgEL\u0000G<P]\u0002", "\u001c\u0000*FV\u0013\u000cgEL\u0000G<P]5\u0011=FJ\u001e\u0008%", "\u001c\u0000*FV\u0013\u000cgEL\u0000G<P]\u0002", "\u001c\u0000*FV\u0013\u000cgEL\u0000G!LK\u0004" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    //XOR decoding of the stored strings, the key repeats every five characters
    private static String decode(String aValue) {
        char[] chars = aValue.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
            case 0:
                key = 112;
                break;
            case 1:
                key = 105;
                break;
            case 2:
                key = 73;
                break;
            case 3:
                key = 35;
                break;
            default:
                key = 56;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public FtpSettingsController(LicenceController aDialog, LicenceDialog2 aView, FtpSettings aSettings) {
        super();
        licenceDialog = aDialog;
        settingsView = aView;
        ftpSettings = aSettings;

        preferences = PreferenceStore.getInstance();

        ftpDialog = new LicenceDialog(this, settingsView);
        setView(ftpDialog);

        loadSettings();
        show();
    }

    public void release() {
        licenceDialog = null;
        settingsView = null;
        ftpSettings = null;
        preferences = null;
        ftpDialog = null;
    }

    public void onOpened() {
        // This method intentionally left blank.
    }

    public void saveSettings() {
        preferences.setBoolean(strings[3], ftpDialog.isUseExternal());
        preferences.setString(strings[5], ftpDialog.getFtpHost());
        preferences.setString(strings[4], ftpDialog.getFtpUsername());

        //Pass the settings on to the licence controller
        if (ftpSettings == null) {
            ftpSettings = new FtpSettings();
        }

        if (ftpDialog.isUseExternal()) {
            ftpSettings.host = ftpDialog.getFtpHost();
            ftpSettings.username = ftpDialog.getFtpUsername();
            ftpSettings.password = ftpDialog.getPassword();

            if (LicenceDialog2.verbose) {
                ftpSettings.host = null;
                ftpSettings.username = null;
                ftpSettings.password = null;
            }
        } else {
            ftpSettings.host = null;
            ftpSettings.username = null;
            ftpSettings.password = null;
        }

        licenceDialog.applyFtpSettings(ftpSettings);

        disposeDialog();
    }

    public void onCancel() {
        disposeDialog();
    }

    public void onHelp() {
        licenceDialog.showHelp2();
    }

    public void show() {
        ftpDialog.setVisible(true);
    }

    public void disposeDialog() {
        if (ftpDialog != null) {
            ftpDialog.dispose();
        }
    }

    private void loadSettings() {
        ftpDialog.setUseExternal(preferences.getBoolean(strings[1], false));
        ftpDialog.setFtpHost(preferences.getString(strings[0], ""));
        ftpDialog.setFtpUsername(preferences.getString(strings[2], ""));
        ftpDialog.updateFieldStates();
    }


}
