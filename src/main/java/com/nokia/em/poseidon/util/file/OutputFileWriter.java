package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * An OutputStreamWriter that writes through a CountingFileOutputStream.
 */
public class OutputFileWriter extends OutputStreamWriter
{
    /**
     * Constructs an OutputFileWriter that overwrites the named file.
     * @param fileName the file we want to write in.
     * @throws IOException if the CountingFileOutputStream cannot be created.
     */
    public OutputFileWriter( String fileName ) throws IOException
    {
        super( new CountingFileOutputStream( fileName, false ));
    }

    /**
     * Constructs an OutputFileWriter for the named file.
     * @param fileName the file we want to write in.
     * @param append true to append to an existing file.
     * @throws IOException if the CountingFileOutputStream cannot be created.
     */
    public OutputFileWriter( String fileName, boolean append ) throws IOException
    {
        super( new CountingFileOutputStream( fileName, append ));
    }

    /**
     * Constructs an OutputFileWriter that overwrites the given file.
     * @param file the file we want to write in.
     * @throws IOException if the CountingFileOutputStream cannot be created.
     */
    public OutputFileWriter( File file ) throws IOException
    {
        super( new CountingFileOutputStream( file ));
    }

    /**
     * Constructs an OutputFileWriter for the given file.
     * @param file the file we want to write in.
     * @param append true to append to an existing file.
     * @throws IOException if the CountingFileOutputStream cannot be created.
     */
    public OutputFileWriter( File file, boolean append ) throws IOException
    {
        super( new CountingFileOutputStream( file, append ));
    }
}
