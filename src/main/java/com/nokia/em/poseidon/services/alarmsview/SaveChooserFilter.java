/*
 * Validates the file name chosen in the export save dialog. On the first call after the view sets
 * its saving flag, it clears the flag, builds the suggested export title, turns it into a valid
 * file name and preselects that name in the chooser's current directory, swapping in a unique file
 * if one already exists. If making the name valid changed it, the dialog properties get a renamed
 * title and message and validation fails so the user sees the change; otherwise, and on every
 * later call, the base validator decides.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.io.File;

import com.nokia.em.poseidon.gui.savechooser.FileNameValidator;
import com.nokia.em.poseidon.gui.savechooser.FileSaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserConfig;
import com.nokia.em.poseidon.util.file.FileCopier;

class SaveChooserFilter extends FileNameValidator
{
	private static final String messages[] = { "message".intern(), "export.renamed.title".intern(), "file.separator".intern(), "title".intern(), "export.renamed.message".intern() };
    final AlarmsView2 view;
    private final FileSaveChooser saveView;
    private final SaveChooserConfig saveModel;


    SaveChooserFilter(AlarmsView2 alarmsview, FileSaveChooser filesavechooser, SaveChooserConfig savechooserconfig)
    {
        view = alarmsview;
        saveView = filesavechooser;
        saveModel = savechooserconfig;
    }

    @Override
    public boolean validate(File file)
    {
        if(view.saving)
        {
            view.saving = false;
            String suggestedName = view.buildExportTitle();
            String validName = FileCopier.toValidFileName(suggestedName);
            String directory = String.valueOf(saveView.getCurrentDirectory());
            directory = directory + System.getProperty(messages[2]);
            File target = new File(directory + validName);
            if(target.exists())
            {
                target = saveView.uniqueFile(target);
            }
            saveModel.setFileName(validName);
            saveView.setSelectedFile(target);
            // The suggested name had to be changed, so report it instead of accepting
            if(!validName.equals(suggestedName))
            {
                properties.put(messages[0], localizer.getString(messages[4]));
                properties.put(messages[3], localizer.getString(messages[1]));
                return false;
            } else
            {
                return super.validate(file);
            }
        } else
        {
            return super.validate(file);
        }
    }
}
