package com.nokia.em.poseidon.util.file.diskspace;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Signals that a file write failed because of insufficient disk space,
 * so that this condition can be told apart from other I/O failures.
 */
public class DiskSpaceException extends IOException
{
	private static final long serialVersionUID = -1810224271600677622L;
	private static final int BYTES_PER_KIB = 1024;

	/**
	 * Resource key of the formatted message
	 */
	private static final String MESSAGE_KEY = decodeMessageKey("\u0015q\u001a\u0008\u000f!y\n\u0006\u0019){\u000c\u0013(8w\u0007M14k\u001a\u0002;4");

	private ResourceNode messages = LocalizerFactory.getInstance().lookup(this.getClass());

	/**
	 * Associated path
	 */
	private String path;

	/**
	 * The required space in bytes
	 */
	private long requiredSpace;

	/**
	 * The available space in bytes
	 */
	private long availableSpace;


	/**
	 * Creates new instance of the exception with no message
	 * and no cause
	 */
	public DiskSpaceException()
	{
		
	}

	/**
	 * Creates new instance of the exception with only 
	 * message and no cause
	 * @param message The error message
	 */
	public DiskSpaceException(String message)
	{
		super(message);
	}

	/**
	 * Creates new instance of the exception with a
	 * message and a cause
	 * @param message The error message
	 * @param cause Originating cause
	 */
	public DiskSpaceException(String message,Throwable cause)
	{
		super(message,cause);
	}

	/**
	 * Creates new instance of the exception
	 * @param path The path on which file write failed
	 * @param requiredSpace The required space
	 * @param availableSpace The available space
	 */
	public DiskSpaceException(String path,long requiredSpace,long availableSpace)
	{
		this.path = path;
		this.requiredSpace = requiredSpace;
		this.availableSpace = availableSpace;
	}

	/**
	 * Creates new instance of the exception
	 * @param path The path on which file write failed
	 * @param requiredSpace The required space
	 * @param availableSpace The available space
	 * @param cause Originating cause
	 */
	public DiskSpaceException(String path,long requiredSpace,long availableSpace,Throwable cause)
	{
		super(cause);
		this.path = path;
		this.requiredSpace = requiredSpace;
		this.availableSpace = availableSpace;
	}

	/**
	 * This override provides internationalized message for generating consistent
	 * exception.
	 * 
	 * @return Message based on contructor parameters or if none provided a simpler 
	 * message
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage()
	{
		String result;
		if (path == null)
		{
			result = super.getMessage();
		}
		else
		{
			result = formatMessage(path, requiredSpace, availableSpace);
		}
		return result;
	}

	/**
	 * Utility to return an internationalized message for this exception
	 * @param path See {@link #path}
	 * @param requiredSpace See {@link #requiredSpace}
	 * @param availableSpace See {@link #availableSpace}
	 * @return Internationalized string formed by substituting necessary values
	 */
	private String formatMessage(String path,long requiredSpace,long availableSpace)
	{
		Object[] args = new Object[] {
			(float) availableSpace/BYTES_PER_KIB,
			path,
			(float) requiredSpace/BYTES_PER_KIB		
		};
		return MessageFormat.format(
			messages.getString(MESSAGE_KEY), //$NON-NLS-1$
			args
		);
	}

	/**
	 * Restores an encoded string constant
	 * @param encoded The encoded text
	 * @return The decoded text
	 */
	private static String decodeMessageKey(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
				case 0:
					mask = 81;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 105;
					break;
				case 3:
					mask = 99;
					break;
				default:
					mask = 92;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
	
}
