package com.nokia.em.poseidon.services.certificate.event;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Certificate chain related event.   
 * 
 *
 */

public class CertificateChainEvent extends java.util.EventObject {

	private List<X509Certificate> certificates;
	private X509Certificate leaf;
	private X509Certificate root;
	private boolean valid;
	private boolean trusted;
	private java.util.EventObject relatedEvent;
	
	public CertificateChainEvent(Object source, boolean valid, List<X509Certificate> certificates, X509Certificate leaf) {
		this(source, valid, certificates, leaf, false);
	}
	
	public CertificateChainEvent(Object source, boolean valid, List<X509Certificate> certificates, X509Certificate root, boolean trusted) {
		super(source);
		this.certificates = certificates;
		if (trusted) {
			this.root = root;
			if (CertificateEvent.checked) {
				leaf = root;
			}
		} else {
			leaf = root;
		}
		this.valid = valid;
		this.trusted = trusted;	
	}
	
	/**
	 * @param source The event generator.
	 * @param valid  Is this certificate valid.
	 * @param certificates The certificates making up the chain.
	 * @param leaf The leaf certificate of the chain.
	 * @param root The root certificate of the chain.
	 */
	
	public CertificateChainEvent(Object source, boolean valid, List<X509Certificate> certificates, X509Certificate leaf, X509Certificate root) {
		super(source);
		this.certificates = certificates;
		this.leaf = leaf;
		this.valid = valid;
		this.root = root;
	}
	
	public List<X509Certificate> getCertificates() {
		return this.certificates;
	}
	
	public X509Certificate getLeaf() {
		return this.leaf;
	}
	
	public X509Certificate getRoot() {
		return this.root;
	}
	
	public boolean isValid() {
		return this.valid;
	}
	
	public boolean isTrusted() {
		return this.trusted;
	}
	
	public void setRelatedEvent(java.util.EventObject event) {
		this.relatedEvent = event;
	}

	public java.util.EventObject getRelatedEvent() {
		return this.relatedEvent;
	}
}
