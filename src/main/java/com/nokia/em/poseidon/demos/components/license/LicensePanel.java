package com.nokia.em.poseidon.demos.components.license;

import com.nokia.em.poseidon.gui.licence.LicenceController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Demo of the licence management: opens the licence dialog for the demo's licences.
 */
public class LicensePanel extends JPanel {

	/** The target of the demo's licences */
	static final String TARGET_ID = "DEMO";

	/**
	 * Creates the panel with its button.
	 */
	public LicensePanel() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(new JLabel("Licences of the " + TARGET_ID + " target are loaded, activated and listed in the licence dialog."),
				BorderLayout.NORTH);
		JButton manageButton = new JButton("Manage licences...");
		manageButton.setName("manage");
		manageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LicenceController controller = new LicenceController();
				controller.setTargetId(TARGET_ID);
				controller.showDialog();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(manageButton);
		add(buttons, BorderLayout.CENTER);
	}
}
