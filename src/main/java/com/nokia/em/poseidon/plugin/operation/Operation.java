package com.nokia.em.poseidon.plugin.operation;

/**
 * An operation run once when the platform starts (plug-in type
 * "operation") or when a user interface configuration names its package.
 * Implementations have a public no-argument constructor.
 */
public interface Operation
{
    /**
     * Runs the operation.
     * 
     * @throws OperationException if the operation fails.
     */
    void invoke() throws OperationException;
}
