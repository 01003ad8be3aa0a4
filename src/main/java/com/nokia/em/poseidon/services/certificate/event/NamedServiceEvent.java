/*
 * Certificate-service event that adds a name and location; neither constructor sets issuer,
 * fingerprint, realm, path, timeout or label, so they keep their defaults.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class NamedServiceEvent extends CertificateServiceEvent {

	private String name;
	private String location;
	
	public NamedServiceEvent(Object source, String subject, String serial, String name, 
			String location, String message, String detail, int port, int retries, String host, int code) {

		super(source, subject, serial, message, detail, port, retries, host, code);
		this.name = name;
		this.location = location;
	}
	
	public NamedServiceEvent(Object source, String subject, String serial, String name, 
			String location, String message, String detail, int port, int retries, 
			String host, int code, String user) {

		// Passing user picks the parent's ten-argument constructor, which stores it after the
		// shared nine-argument setup.
		super(source, subject, serial, message, detail, port, retries, host, code, user);
		this.location = location;
		this.name = name;
	}

	public String getName(){
		return name;
	}
	
	public String getLocation() {
		return this.location;
	}
}
