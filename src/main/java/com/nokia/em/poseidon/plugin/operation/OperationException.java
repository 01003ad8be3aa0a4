package com.nokia.em.poseidon.plugin.operation;

/**
 * Thrown when an {@link Operation} fails.
 */
public class OperationException extends Exception
{
    /**
     * @param message (String) description of the failure.
     * @param cause (Throwable) the cause.
     */
    public OperationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
