package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.frameworks.raml.RamlLoader;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;
import com.nokia.em.poseidon.gui.raml.edit.RamlEditorPanel;
import com.nokia.em.poseidon.plugin.conf.ConfigException;
import com.nokia.em.poseidon.util.OptionParser;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example of the RAML library and its screens: parses a RAML file, loads its metadata, validates the file
 * against it, prints the findings, and opens the validation report on them and the editor panel on the file.
 * <p>
 * Arguments: <code>[ramlFile metadataFile]</code>; without them the sample files beside this class are used.
 */
public class RamlExample {

	/** Plug-in configuration of the platform the screens run in (it has no plug-ins) */
	private static final String CONFIG = "com/nokia/em/poseidon/gui/raml/raml-example.xml";

	/**
	 * Runs the example.
	 *
	 * @param args RAML file and metadata file (optional)
	 * @throws Exception if a file cannot be read
	 */
	public static void main(String[] args) throws Exception {
		File raml = args.length > 1 ? new File(args[0]) : resource("site.xml");
		File pdmeta = args.length > 1 ? new File(args[1]) : resource("pdmeta.xml");

		final ResourceTree tree = new RamlLoader().load(raml);
		tree.attachMetadata(new MetadataLoader(pdmeta, true));
		final Reporter reporter = new Reporter(raml.getName());
		tree.validate(reporter);
		for (ValidationMessage m : reporter.getMessages()) {
			System.out.println(m.getSeverity() + " " + m.getPath() + " " + m.getField() + ": " + m.getNotes());
		}

		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				try {
					PoseidonStarter.start(new OptionParser(new String[] { "-config", CONFIG }));
				} catch (ConfigException e) {
					throw new IllegalStateException(e);
				}
				open(tree, reporter);
			}
		});
	}

	/**
	 * Opens the editor panel on the model and the validation report on the findings.
	 *
	 * @return the controller of the validation report
	 */
	public static ValidationReportController open(ResourceTree tree, Reporter reporter) {
		JFrame frame = new JFrame(reporter.getName());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new RamlEditorPanel(tree));
		frame.setSize(800, 600);
		frame.setVisible(true);

		ValidationReportController controller = ValidationControllerFactory.getInstance().createController(frame,
				reporter.getName());
		controller.showResults(reporter);
		controller.setVisible2(true);
		return controller;
	}

	/** @return the sample file of the given name beside this class */
	private static File resource(String name) throws Exception {
		return new File(RamlExample.class.getResource(name).toURI());
	}
}
