package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.em.poseidon.services.userauthentication.UserAuthenticationListener;

/**
 * View of the user authentication.
 */
public interface UserAuthenticationView extends UserAuthenticationListener {
    /**
     * Sets message repository which provides balloon for provided component.
     * 
     * @param factory
     *            set message repository which provides balloon for provided
     *            component.
     */
    void setMessageFactory(MessageFactory factory);

    /**
     * Returns <code>true</code> if user authentication should be sent
     * automatically.
     * 
     * @return <code>true</code> if user authentication should be sent
     *         automatically.
     */
    boolean isAutoSubmit();

    /**
     * Returns <code>true</code> if user authentication shall be remembered.
     * 
     * @return <code>true</code> if user authentication shall be remembered.
     */
    boolean isRemembered();

    /**
     * Sets current state of user authentication mechanism.
     * 
     * @param value
     *            current state of user authentication mechanism.
     */
    void setState(int value);
}
