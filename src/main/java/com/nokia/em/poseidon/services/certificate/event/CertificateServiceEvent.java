/*
 * Abstract event describing a certificate-service operation through subject, serial, message,
 * detail, connection settings, user and related strings. All four constructors end in the
 * nine-argument one, which stores the common fields. Constructors also touch shared static state:
 * NamedThread.enabledFlag grows while CertificateEvent.checked is true, and the fifteen-argument
 * form can invert checked.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.util.EventObject;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

/**
 * Abstract base event class for all events related to the certificate service.
 */
public abstract class CertificateServiceEvent extends EventObject {

	private String subject;
	private String issuer;
	private String serial;
	private String fingerprint;
	private String user;
	private String realm;
	private String message;
	private String detail;
	private int port;
	private int retries;
	private int timeout;
	private String host;
	private String path;
	private int code;

	/**
	 * Protected so subclasses can assign it; no constructor here sets it, so it stays null unless
	 * a subclass does.
	 */
	protected String label;
	
	public CertificateServiceEvent(final Object source, final String subject, final String serial,
			final String message, final String detail, final int port, final int retries, 
			final String host, final int code) {
		super(source);
		this.subject =subject;
		this.serial = serial;
		this.message = message;
		this.detail = detail;
		this.port = port;
		this.retries = retries;
		this.host = host;
		this.code = code;
		// Each construction while the static flag is true adds one to the shared counter.
		if (CertificateEvent.checked) {
			NamedThread.enabledFlag += 1;
		}
	}
	
	public CertificateServiceEvent(final Object source, final String subject, final String serial,
			final String message, final String detail, final int port, 
			final int retries, final String host, final int code, final String user) {
		this(source, subject, serial, message, detail, port, retries, host, code);
		this.user = user;
	}
	
	public CertificateServiceEvent(final Object source, final String subject, final String serial,
			final String message, final String detail, final int port, 
			final int retries, final String host, final int code,
			final String user, final String issuer, final String fingerprint,  
			final String realm, final String path, final int timeout) {
		
		this (source, subject, serial, message, detail, port, retries, host, code, user);
		// Read after the chained constructors ran; they may have raised enabledFlag but do not
		// change this flag.
		boolean var = CertificateEvent.checked;
		
		this.issuer = issuer;
		this.fingerprint = fingerprint;
		this.realm = realm;
		this.path = path;
		this.timeout = timeout;
		// Once the counter is non-zero, the flag becomes the inverse of its value on entry, so
		// true turns to false and false to true.
		if (NamedThread.enabledFlag != 0) {
			CertificateEvent.checked = !var;
		}
	}
	
	public CertificateServiceEvent(final Object source, final String subject, final String serial,
			final String message, final String detail) {
		
		// Port and retries default to -1, host to null and code to 0; user, issuer, fingerprint,
		// realm and path stay null, and timeout stays 0.
		this(source, subject, serial, message, detail, -1, -1, null, 0);
	}
	
	public String getSubject(){
		return subject;
	}
	
	public String getIssuer() {
		return issuer;
	}

	public String getSerial() {
		return serial;
	}

	public String getFingerprint() {
		return fingerprint;
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getDetail(){
		return detail;
	}
	
	public int getPort(){
		return port;
	}

	public int getRetries(){
		return retries;
	}

	public String getHost(){
		return host;
	}
	
	public String getPath(){
		return path;
	}

	public int getCode() {
		return code;
	}
	
	public String getUser() {
		return user;
	}

	public String getRealm() {
		return realm;
	}
	
	public int getTimeout() {
		return timeout;
	}
	
	public String getLabel() {
		return this.label;
	}
}
