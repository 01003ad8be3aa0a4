package com.nokia.em.poseidon.util.file;

/**
 * Receives the progress of a file copy and can request its abort.
 */
public interface CopyFileListener
{

    /**
     * Reports progress of the copy.
     * @param size number of bytes
     */
    void copyFileUpdated( long size );

    /**
     * Reports that the copy has completed.
     * @param size number of bytes
     */
    void copyFileCompleted( long size );

    /**
     * Signals that the file copy has failed.
     * @param size number of bytes
     * @param e the cause of the failure
     */
    void copyFileFailed( long size, Exception e );

    /**
     * Checks if the copy operation should be aborted.
     * @return boolean
     */
    boolean isAbortCopyFile();
}
