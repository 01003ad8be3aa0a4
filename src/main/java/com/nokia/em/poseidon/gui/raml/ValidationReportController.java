/*
 * Controller for a validation report: it holds the current Reporter, pushes its messages to a
 * ValidationView on the Swing event thread, and offers export to a user-chosen file, printing, and
 * forwarding of a selected message to an editor. Export and print both read the reporter stored by
 * showResults. ValidationControllerFactory sets the view after construction, and the refresher and
 * the export error path both cast it to ValidationView.
 */
package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.gui.print.PrintLauncher;
import com.nokia.em.poseidon.gui.raml.edit.EditFlags;
import com.nokia.em.poseidon.gui.savechooser.SaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserConfig;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserFactory;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;

import java.io.File;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ValidationReportController extends BaseController {
    /**
     * Package-private so ResultsRefresher can read it; it is null until the first showResults call
     * and replaced on each later one.
     */
    Reporter results;
    private static final String suffixText;
    private static final String titleText;
    private static final String fallbackText;
    private static final String reservedText;
    /**
     * Keys and texts filled in by cryptString in the static block and picked by fixed index, such
     * as 7 for the save dialog title.
     */
    private static final String[] lookupStrings;

    static {
	suffixText = cryptString( "" );
	titleText = cryptString( "" );
	fallbackText = cryptString( "" );
	reservedText = cryptString( "" );
	lookupStrings = new String[] { cryptString( "h#=W#6%=M;}" ), cryptString( "j09Uyn08P3y%=V96" ), cryptString( "})$V%l\u007f1K%w#zM>l=1" ), cryptString( "})$V%l\u007f1K%w#" ),
		cryptString( "})$V%l\u007f2P;}\"" ), cryptString( "j09Uyn08P3y%=V964,I8j%" ), cryptString( "" ), cryptString( "])$V%lq\"X;q55M>w?tK2k$8M$" ), cryptString( "l) " ) };
    }

    //==============================   Fields   ===============================
    private Logger log;
    private ResourceNode messages;
    /**
     * Target for forwardSelection; it stays null with the no-arg constructor, which the factory
     * uses, so selections are dropped.
     */
    private EditFlags editor;

    /**
     * this() runs first so the logger and resources exist before the editor is attached.
     */
    public ValidationReportController( EditFlags ed ) {
	this();
	editor = ed;
    }

    public ValidationReportController() {
	log = Logger.getLogger( getClass() );
	messages = LocalizerFactory.getInstance().getResources( this.getClass() );
    }

    //==============================   Actions   ===============================
    public void showResults( Reporter results ) {
	this.results = results;
	ResultsRefresher runner = new ResultsRefresher( this );
	// If showResults runs twice before the first refresher executes, both refreshers push the
	// newer reporter, because the field is read at run time.
	SwingUtilities.invokeLater( runner );
    }

    public Reporter getResults() { return results; }

    public void exportResults( String destFile ) {
	//choose a file
	SaveChooser chooser = SaveChooserFactory.getInstance();
	SaveChooserConfig config = chooser.getConfig();
	config.setDialogTitle( lookupStrings[7] );
	config.setFileName( destFile );
	config.setPreferences( PreferenceStore.getInstance() );
	config.setPreferenceKey( lookupStrings[5] );
	config.setDirectory( PoseidonRuntime.getInstance().getHomeDirectory() );
	config.addFilter( new ExtensionFileFilter( lookupStrings[8], messages.getString( lookupStrings[4]) ) );
	chooser.setConfirmOverwrite( true );
	File file = chooser.showSaveDialog();
	// Nothing is saved when the chooser returns null.
	if( file != null ) {
	    try {
		results.save( file );
	    } catch( Exception x ) {
		ValidationView body = (ValidationView)getView();
		body.showError( messages.getString( destFile ), messages.getString( lookupStrings[2] ), messages.getString( lookupStrings[3] ) );
		log.error( lookupStrings[6], x );
	    }
	}
    }


    public void printResults() {
	// Content is built before PrintLauncher receives the printer.
	ValidationReportPrinter printer = new ValidationReportPrinter( results );
	printer.buildContent();
	PrintLauncher.show( printer, LocalizerFactory.getInstance().getResources( getClass() ).getString( lookupStrings[0] ), lookupStrings[1] );
    }

    public void forwardSelection( ValidationMessage msg, boolean show ) {
	if( editor != null ) editor.selectMessage( msg, show );
    }

    // Decodes an obfuscated string constant
    private static String cryptString(String str) {
	// Each character is XORed with one of five keys chosen by index mod 5, so index 7 uses the
	// case 2 key; the result is interned.
	StringBuilder sb = new StringBuilder();
	byte k;
	for(int i = 0; i < str.toCharArray().length; i++){
	    switch (i % 5) {
	    case 0: k = 0x18; break;
	    case 1:  k = 0x51; break;
	    case 2:  k = 0x54; break;
	    case 3:  k = 0x39; break;
		default: k = 0x57; break;
	    }
	    sb.append( (char) (str.toCharArray()[i]  ^  k));
	}
	return sb.toString().intern();
    }
}
