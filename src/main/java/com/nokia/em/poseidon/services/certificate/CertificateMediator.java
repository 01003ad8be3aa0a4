package com.nokia.em.poseidon.services.certificate;

import com.nokia.em.poseidon.frameworks.event.EventProcessor;

/**
 * Interface for registration 
 * in {@link CertificateService} as mediator 
 */
public interface CertificateMediator extends EventProcessor {

}
