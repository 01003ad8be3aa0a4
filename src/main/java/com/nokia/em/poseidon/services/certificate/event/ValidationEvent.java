/*
 * Validation event carrying just its source object and no data.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.util.EventObject;

public class ValidationEvent extends EventObject {
    public ValidationEvent(Object source) {
        super(source);
    }
}
