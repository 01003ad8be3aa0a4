package com.nokia.em.poseidon.services.certificate;

import com.nokia.em.poseidon.frameworks.event.EventProcessor;

/**
 * Generic interface for registering certificate service mediators and listeners.
 */
public interface CertificateService extends EventProcessor {
	
	/**
	 * Add a new listener to the registry of event listeners  
	 * @param listener listener to be added to the registry
	 */
	void addListener ( CertificateListener listener );
	
	/**
	 * Remove the listener from the registry of registered listeners
	 * @param listener listener to be removed from the registry
	 */
	void removeListener ( CertificateListener listener );
	
	/**
	 * Register a new mediator in event registry 
	 * @param mediator to be added to the registry
	 */
	void addMediator ( CertificateMediator mediator );
	
	/**
	 * Unregister the mediator
	 * @param mediator mediator to be removed from the registry
	 */
	void removeMediator ( CertificateMediator mediator );
	
	/**
	 * Set certificate checker, which used to verify certificates
	 * @param certificateChecker which used to verify certificate
	 */
	void setCertificateValidator( CertificateChecker certificateChecker );

}
