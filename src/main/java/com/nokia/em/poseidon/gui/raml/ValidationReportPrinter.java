package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.print.CompositeElement;
import com.nokia.em.poseidon.frameworks.print.Header;
import com.nokia.em.poseidon.frameworks.print.Header.Alignment;
import com.nokia.em.poseidon.frameworks.print.PagePaginator;
import com.nokia.em.poseidon.frameworks.print.PrintLabel;
import com.nokia.em.poseidon.frameworks.print.PrintTable;
import com.nokia.em.poseidon.frameworks.print.ReportBuilder;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;

import java.util.Iterator;

import javax.swing.JTable;

/**
 * Generates a printed copy of the validation result list.
 */
public class ValidationReportPrinter extends PagePaginator implements PrintLabel {
    private final static String[] lookupStrings;

    static {
	lookupStrings = new String[] { cryptString( "\u000b\u000cp\u001bwU\np\u0001o\u001e" ), cryptString( "\u000b\u000cp\u001bwU\u0018p\u0019f" ), cryptString( "\u000b\u000cp\u001bwU\u0013|\u0006p\u001a\u0019|" ), cryptString( "\u000b\u000cp\u001bwU\u0017}" ),
		cryptString( "\u000b\u000cp\u001bwU\u0012|\u0003f\u0017" ), cryptString( "\u000b\u000cp\u001bwU\rv\u0000q\u0018\u001b" ), cryptString( "[" ) };
    }

    // Decodes an obfuscated string constant
    private static java.lang.String cryptString(java.lang.String str) {
	StringBuilder sb = new StringBuilder();
	byte k;
	for(int i = 0; i < str.toCharArray().length; i++){
	    switch (i % 5) {
	    case 0: k = 0x7b; break;
	    case 1: k = 0x7e; break;
	    case 2: k = 0x19; break;
	    case 3: k = 0x75; break;
	    default: k = 0x03; break;
	    }
	    sb.append( (char) (str.toCharArray()[i]  ^  k));
	}
	return sb.toString().intern();
    }


    public ValidationReportPrinter( Reporter results ) {
	this.results = results;
	messages = LocalizerFactory.getInstance().getResources( this.getClass() );
	initLabels();
	title = messages.getString( lookupStrings[0] );
	printer = new ReportBuilder( this );
    }

    private void initLabels() {
	sourceLabel = messages.getString( lookupStrings[5] ) + LABEL_SEPARATOR;
	idLabel = messages.getString( lookupStrings[3] ) + LABEL_SEPARATOR;
	levelLabel = messages.getString( lookupStrings[4] ) + LABEL_SEPARATOR;
	messageLabel = messages.getString( lookupStrings[2] ) + LABEL_SEPARATOR;
	fileLabel = messages.getString( lookupStrings[1] ) + LABEL_SEPARATOR;
    }

    private void addResultRow( ValidationMessage msg ) {
	Header heading = new Header( msg.getSource() + lookupStrings[6] + msg.getId(), this );
	JTable table = createResultTable( msg );
	PrintTable resultTable = new PrintTable( table, this );
	resultTable.setGridVisible( false );
	resultTable.setPaddingBottom( 2 );
	resultTable.setPaddingTop( 2 );
	resultTable.setPaddingLeft( 10 );
	resultTable.setPaddingRight( 2 );
	Header pad = new Header( " ", this );
	add( heading );
	add( resultTable );
	add( pad );
    }

    private JTable createResultTable( ValidationMessage result ) {
	JTable table = new JTable( 5, 2 );
	table.setValueAt( sourceLabel, 0, 0 );
	table.setValueAt( result.getSource().toString(), 0, 1 );
	table.setValueAt( idLabel, 1, 0 );
	table.setValueAt( result.getId(), 1, 1 );
	table.setValueAt( messageLabel, 2, 0 );
	table.setValueAt( result.getMessage(), 2, 1 );
	table.setValueAt( levelLabel, 3, 0 );
	table.setValueAt( result.getLevel(), 3, 1 );
	table.setValueAt( fileLabel, 4, 0 );
	table.setValueAt( result.getFile(), 4, 1 );
	return table;
    }

    private CompositeElement getPrintItem() {
	return printer.buildAlternateReport();
    }


    @Override
    protected CompositeElement createHeaderSection() {
        return printer.buildReportWithCopies( 1 );
    }

    @Override
    protected void buildContent() {
	int i = ValidationTablePanel.layoutDepth;
	addHeader( createHeaderSection() );
	Iterator iter = results.getMessages().iterator();
	// with the flag set, the first entry is taken without checking hasNext()
	boolean checkNext = i == 0;
	while( !checkNext || iter.hasNext() ) {
	    addResultRow( (ValidationMessage) iter.next() );
	    add( new Header( " ", this ) );
	    checkNext = true;
	}
	add( getPrintItem() );
    }


    @Override
    public String getText() {
	return title;
    }

    @Override
    public Alignment getAlignment() {
	return alignment;
    }


    //==============================   Fields   ===============================
    private static final char LABEL_SEPARATOR = ':';
    private String sourceLabel, idLabel, levelLabel, messageLabel, fileLabel;
    private Reporter results;
    private ResourceNode messages;
    private String title;
    private ReportBuilder printer;
    private Alignment alignment = Alignment.CENTER;
}
