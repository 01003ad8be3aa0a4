package com.nokia.em.poseidon.services.certificate;

import com.nokia.em.poseidon.frameworks.event.EventProcessor;

/**
 * Interface definition for a callback to be invoked 
 * when certificate event is generated and forwarded to 
 * registered {@link CertificateService}
 *
 */
public interface CertificateListener extends EventProcessor {

}
