/*
 * Concrete certificate-service event that adds a settable link to a related event and fills the
 * inherited label. Its shorter constructors fill in defaults and chain down to the parent's
 * nine-argument form.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class ExtendedServiceEvent extends CertificateServiceEvent {

	private java.util.EventObject relatedEvent;
		
	public ExtendedServiceEvent(Object source, String subject, String serial,
			String message, String detail, int port, int retries, String host, int code) {

		super(source, subject, serial, message, detail, port, retries, host, code);
	}

	public ExtendedServiceEvent(Object source, String subject, String serial,
			String message, String detail, int port, 
			int retries, String host, int code, String user) {

		super(source, subject, serial, message, detail, port, retries, host, code, user);
	}
	
	public ExtendedServiceEvent(Object source, String subject, String serial,
			String message, String detail, int port, 
			int retries, String host, int code, String user,
			String issuer, String fingerprint, String realm, String path, int timeout, String label) {

		super(source, subject, serial, message, detail, port, 
				retries, host, code, user, issuer, fingerprint, realm, path, timeout);
		// Only this constructor sets label; the other four leave it null.
		this.label = label;
	}
	
	
	public ExtendedServiceEvent(Object source, String subject, String serial,
			String message, String detail, int port, int retries) {
		
		// Host defaults to null and code to 0.
		this(source, subject, serial, message, detail, port, retries, null, 0);
	}
	
	public ExtendedServiceEvent(Object source, String subject, String serial,
			String message, String detail) {
		
		// Port and retries default to -1, then pass through the seven-argument form, so host is
		// null and code 0.
		this(source, subject, serial, message, detail, -1, -1);
	}

	public void setRelatedEvent(java.util.EventObject event) {
		this.relatedEvent = event;
	}

	public java.util.EventObject getRelatedEvent() {
		return this.relatedEvent;
	}

}
