package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.ui.UserInterface;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Creates and wires together instances of the validation controller and view.
 *
 * @see ValidationReportController
 * @see ValidationView
 */
public class ValidationControllerFactory {

    /**
     * Provides access to a singleton instance of the validation controller factory.
     * @return The singleton validation controller factory instance.
     */
    public synchronized static ValidationControllerFactory getInstance() {
	if( instance == null ) {
	    instance = new ValidationControllerFactory();
	}
	return instance;
    }

    /**
     * Creates a new viewer for validation results.
     */
    public ValidationReportController newController() {
	ValidationReportController controller = new ValidationReportController();
	ValidationView body = new ValidationTablePanel( controller );
	controller.setView( body );
	return controller;
    }


    /**
     * Creates a new dialog viewer for validation results.
     *
     * @param parent          The owner component for the result viewer
     * @param reportName      The name passed on to the result dialog
     * @return      A controller for the result viewer
     */
    public ValidationReportController createController( Component parent, String reportName ) {
	ValidationReportController controller = new ValidationReportController();
	ValidationDialog body = createDialog( controller, parent, reportName );
	controller.setView( body );
	return controller;
    }


    private static ValidationDialog createDialog( ValidationReportController controller, Component parent, String reportName ) {
	ValidationDialog dialog;
	Window owner = findWindow( parent );
	if( owner instanceof Frame ) {
	    dialog = new ValidationDialog( controller, (Frame) owner, reportName );
	    if( ValidationTablePanel.layoutDepth == 0 ) {
		return dialog;
	    }
	}
	dialog = new ValidationDialog( controller, (Dialog) owner, reportName );
	return dialog;
    }

    private static Window findWindow( Component parent ) {
	if( parent == null ) {
	    return PoseidonRuntime.getInstance().getService( UserInterface.class ).getFrame();
	}
	else if( parent instanceof Frame || parent instanceof Dialog ) {
	    return (Window) parent;
	}
	else {
	    return findWindow( SwingUtilities.getWindowAncestor( parent ) );
	}
    }

    //===============================   Fields   ================================
    private static ValidationControllerFactory instance;
}
