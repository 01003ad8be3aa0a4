package com.nokia.em.poseidon.util.file;

import java.io.IOException;

/**
 * An IOException raised by a failed file operation.
 */
public class FileOperationException extends IOException 
{

	private static final long serialVersionUID = -1418138580778845506L;

    /**
     * Constructs a FileOperationException with a detail message.
     * @param errorMessage the detail message (which is saved for later retrieval by the Throwable.getMessage() method)
     */
    public FileOperationException( String errorMessage )
    {
        super( errorMessage );
    }
}
