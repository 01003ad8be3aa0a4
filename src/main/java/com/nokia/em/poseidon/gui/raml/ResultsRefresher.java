/*
 * Runnable that hands the controller's report messages to its view; ValidationReportController
 * queues it on the Swing event thread.
 */
package com.nokia.em.poseidon.gui.raml;

/**
 * Pushes the controller's current validation results to its view.
 */
class ResultsRefresher implements Runnable {
    final ValidationReportController controller;

    ResultsRefresher( ValidationReportController controller ) {
	this.controller = controller;
    }

    @Override
    public void run() {
	// Results are read when this runs, not when it is queued; null means no report yet.
	if( controller.results != null ) {
	    ((ValidationView) controller.getView()).setValidationResults( controller.results.getMessages() );
	}
    }
}
