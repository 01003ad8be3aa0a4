/*
 * Event that carries only its source object and no other data.
 */
package com.nokia.em.poseidon.services.certificate.event;

import java.util.EventObject;

public class ChangeEvent2 extends EventObject {
    public ChangeEvent2(Object source) {
        super(source);
    }
}
