package com.nokia.em.poseidon.util.file;

import com.nokia.em.poseidon.util.file.diskspace.DiskSpaceChecker;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * An OutputStream wrapper that counts the bytes passed to the wrapped stream.
 * <p>A failed write is reported as an IOException built from the byte count,
 * the target file and the original cause.
 */
public class CountingFileOutputStream extends OutputStream
{
	/** the wrapped output stream */
    private OutputStream out;
    
    /**
     * the total bytes passed to the out stream
     */
    private long bytesWritten;
    
    /** The file we are writing to.  May be null. */
    private File file;

    /** message of the exception thrown when no stream is given */
    private static final String errorMessage;

    /**
     * @param path of the file to open; may be null
     * @param append true if we want to append to the file rather than 
     * overwrite it
     * @throws FileNotFoundException if the file cannot be opened for writing
     */
    public CountingFileOutputStream(String path, boolean append) throws FileNotFoundException
    {
    	this( path != null ? (new File( path )) : null, append );
    }

    /**
     * Opens the file for writing, overwriting its previous contents.  
     *  
     * @param file to write to
     * @throws FileNotFoundException if the file cannot be opened for writing
     */
    public CountingFileOutputStream( File file ) throws FileNotFoundException
    {
    	this(file, false); 
    }

    /**
     * 
     * @param file to write to
     * @param append true if we want to append to the file rather than 
     * overwrite it
     * @throws FileNotFoundException if the file cannot be opened for writing
     */
    public CountingFileOutputStream( File file, boolean append) throws FileNotFoundException
    {
    	// can throw FileNotFoundException
		out = new FileOutputStream( file, append );
        this.file = file;
        this.bytesWritten = 0;
    }

    /**
     * Wraps an existing file output stream.  No file is recorded.
     *  
     * @param out the stream to wrap
     * @throws NullPointerException if no output stream is given.
     */
    public CountingFileOutputStream( FileOutputStream out ) throws NullPointerException
    {
    	if ( out == null )
    	{
    		throw new NullPointerException( errorMessage );
    	}
        this.out = out;
        this.file = null;
        this.bytesWritten = 0;
    }

    /**
     * write one byte to the underlying stream
     * @param b byte to be written to underlying stream.
     * @throws IOException if the underlying write fails
     */
    @Override
    public void write( int b ) throws IOException
    {
        bytesWritten += 1;
        try
        {
        	out.write(b);
        }
        catch ( IOException ioe )
        {
			throw ( IOException ) new DiskSpaceChecker.Builder( bytesWritten ).withFile( file ).withCause(ioe).build().getFailure();
        }
    }

    /**
     * write a byte buffer to the underlying stream
     * @param bytes to be written to underlying stream.
     * @throws IOException if the underlying write fails
     */
    @Override
    public void write( byte[] bytes ) throws IOException
    {
        bytesWritten += bytes.length;
        try
        {
        	out.write(bytes);
        }
        catch ( IOException ioe )
        {
			throw ( IOException ) new DiskSpaceChecker.Builder( bytesWritten ).withFile( file ).withCause(ioe).build().getFailure();
        }
    }

    /**
     * write part of a byte buffer to the underlying stream
     * @param bytes to be written to underlying stream.
     * @param offset start of the data in the buffer
     * @param length number of bytes to write
     * @throws IOException if the underlying write fails
     */
    @Override
    public void write( byte[] bytes, int offset, int length ) throws IOException
    {
        bytesWritten += length;
        try
        {
        	out.write(bytes, offset, length);
        }
        catch ( IOException ioe )
        {
			throw ( IOException ) new DiskSpaceChecker.Builder( bytesWritten ).withFile( file ).withCause(ioe).build().getFailure();
        }
    }

    /**
     * Just pass the flush command to the underlying 
     * output stream.
     */
    @Override
    public void flush() throws IOException
    {
        out.flush();
    }

    /**
     * Closes the underlying output stream.
     */
    @Override
    public void close() throws IOException
    {
        out.close();
    }

    /**
     * Get the file descriptor of the underlying file output stream,
     * or null if the wrapped stream is not a file output stream.
     */
    public FileDescriptor getFileDescriptor() throws IOException
    {
    	FileDescriptor fd = null;
    	if (out instanceof FileOutputStream) {
    		fd = ((FileOutputStream) out).getFD();
    	}
        return fd;
    }

    /**
     * Get the file channel of the underlying file output stream,
     * or null if the wrapped stream is not a file output stream.
     */
    public FileChannel getChannel2()
    {
    	FileChannel ch = null;
    	if (out instanceof FileOutputStream) {
    		ch = ((FileOutputStream) out).getChannel();
    	}
        return ch;
    }

    /**
     * Get the total number of bytes passed to 
     * the underlying stream.
     */
    public long getBytesWritten()
    {
        return bytesWritten;
    }

    /**
     * Set the file that this stream writes.
     */
    public void setFile(File f)
    {
        this.file = f;
    }

    /**
     * Get the file that this stream writes.
     */
    public File getFile()
    {
        return file;
    }

    static
    {
        errorMessage = decode( "" );
    }

    // Reverses the XOR masking applied to the string constant.
    private static String decode( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; ++i )
        {
            int mask;
            switch ( i % 5 )
            {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 60;
                    break;
                case 3:
                    mask = 99;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[i] = ( char ) ( chars[i] ^ mask );
        }
        return new String( chars ).intern();
    }

}
