package com.nokia.em.poseidon.util.file.diskspace;

import com.nokia.em.poseidon.util.file.CountingFileOutputStream;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * This class tries to find out whether files were not written
 * into the target location fully due to insufficient disk space.
 * <p>
 * Data provided by {@link java.io.File#getFreeSpace()} is compared
 * with the required space and any {@link DiskSpaceException} found in
 * the cause chain of a failure is reported.
 * </p>
 */
public final class DiskSpaceChecker
{
	/**
	 * Default return value of {@link #getFreeSpace(File)}
	 */
	private static int defaultSpace=-1;

	/**
	 * Log message prefixes
	 */
	private static final String[] messages = new String[] {
		decodeLogMessage(""),
		decodeLogMessage("")
	};

	/**
	 * See {@link Builder#withFile(File)}
	 */
	private File file;

	/**
	 * See {@link Builder#Builder(Throwable)}
	 */
	private Throwable failure;

	/**
	 * The required space. This is the same field which the Builder
	 * uses to set default value. The value of this field may change depending on 
	 * other settings.
	 */
	private long requiredSpace;


	/**
	 * Constructor
	 * See {@link Builder}
	 */
	private DiskSpaceChecker(Builder builder)
	{
		this.file = builder.file;
		copyFromBuilder(builder);
		recordFailure(builder.failure);
	}

	/**
	 * Copy builder state over to this instance
	 * @param builder See {@link DiskSpaceChecker.Builder}
	 */
	private void copyFromBuilder(Builder builder)
	{
		requiredSpace = builder.requiredSpace;
		if (builder.directory != null && requiredSpace <= 0)
		{
			requiredSpace = getSize(builder.directory);
		}
		if (builder.source != null && requiredSpace <= 0)
		{
			requiredSpace = builder.source.getBytesWritten();
		}
	}

	/**
	 * This method basically searches the failure chain looking for a DiskSpaceException
	 * primarily to see if the root cause is the condition for which we are searching.
	 * <p>
	 * If free space is still insufficient, the failure is wrapped into a new
	 * DiskSpaceException.
	 * </p>
	 * @param failure See {@link DiskSpaceChecker.Builder#Builder(Throwable)}
	 */
	private void recordFailure(Throwable failure)
	{
		try
		{
			DiskSpaceChecker.ensureFreeSpace(file,requiredSpace);
			this.failure = findDiskSpaceException(failure);
			if (this.failure == null)
			{
				//None of the cuases in the failure chain is a DiskSpaceException
				this.failure = failure;
			}
		}
		catch(DiskSpaceException exception)
		{
			//Wrap the original exception and the latest DiskSpaceException
			//under a new single disk space exception. This can happen when
			//free disk space is less at the time DiskSpaceChecker object was
			//created and the new DiskSpaceException is a reconfirmation
			this.failure = new DiskSpaceException(
				exception.getMessage(),
				failure
			);
		}
	}

	/**
	 * Traverse through the cause chain to look for a DiskSpaceException
	 * @param failure A throwable, may be null
	 * @return A valid Throwable matching DiskSpaceException or null
	 */
	public static Throwable findDiskSpaceException(Throwable failure)
	{
		if (failure == null)
		{
			return null;
		}
		else
		if (failure instanceof DiskSpaceException)
		{
			return failure;
		}
		else
		if (failure.getCause() == null)
		{
			return null;
		}
		else
		{
			return findDiskSpaceException(failure.getCause()); 
		}
	}

	/**
	 * Obtain the reference to the DiskSpaceException that has been detected by this
	 * class, otherwise the failure passed to the builder
	 * @return See above
	 */
	public Throwable getFailure()
	{
		return failure;
	}
	
	/**
	 * Determines the estimated size of the file versus the free space available on
	 * the disk on which it will be copied and throws an exception if it would lead
	 * to disk full issue
	 * @param estimatedSize The estimated size of the file which will be copied to the target
	 * directory essentially the size of the source directory
	 * @param targetDirectory Target location to which all files are required to be copied
	 * @throws DiskSpaceException When insufficient disk space is detected on the target
	 * location block device
	 */
	public static void ensureFreeSpace(File targetDirectory,long estimatedSize)
		throws DiskSpaceException
	{
		ensureFreeSpace(targetDirectory,null,estimatedSize);

	}

	/**
	 * {@link #ensureFreeSpace(File, long)}
	 * @param targetDirectory See {@link #ensureFreeSpace(File, long)}
	 * @param path Path reported in the exception; if null the absolute path of
	 * the target directory is used
	 * @param estimatedSize See above
	 * @throws DiskSpaceException See above
	 */
	public static void ensureFreeSpace(File targetDirectory,String path,long estimatedSize)
		throws DiskSpaceException
	{
		if (!hasFreeSpace(targetDirectory,estimatedSize))
		{
			if (path == null)
			{
				path = targetDirectory.getAbsolutePath();
			}
			throw new DiskSpaceException(path,estimatedSize,getFreeSpace(targetDirectory));
		}
	}

	/**
	 * Check whether required disk space for a file is available by comparing the free disk space
	 * with estimatedSize
	 * <p>
	 * If the free available disk space could not be determined a message will be logged
	 * </p>
	 * 
	 * @param targetDirectory Location within the file system that is used to determine the physical 
	 * block devices
	 * @param estimatedSize THe estimated size of the file to be copied into the target directory
	 * @return True if free disk space obtained from {@link #getFreeSpace(File)} >= estimated size,
	 * False if file size to be copied is greater than the free disk space. If disk space could not be
	 * determined, this method will always return true.
	 */
	public static boolean hasFreeSpace(File targetDirectory,long estimatedSize)
	{
		//If estimated size not available always return true to avoid making incorrect
		//decisions
		if(estimatedSize < 0)
		{
			return true;
		}
		long freeSpace = getFreeSpace(targetDirectory);
		//Again if free disk space not available return true
		if (freeSpace < 0)
		{
			return true;
		}
		return freeSpace >= estimatedSize;
	}

	/**
	 * Free disk space, if unable to determine or unprivileged condition,
	 * then negative number. This method will use the parent directory of
	 * the file to calculate space when that parent can be used.
	 * @param targetDirectory Location of the write to determine the block device on which
	 * the write is to be performed
	 * @return Free space
	 */
	public static long getFreeSpace(File targetDirectory)
	{
		long space =defaultSpace;
		if (targetDirectory == null)
		{
			return space;
		}

		//Prefer the parent directory when it can be used
		File location=targetDirectory;
		File parentDir=targetDirectory.getAbsoluteFile().getParentFile();
		if(parentDir!=null && FileCopier.canUseParent(parentDir))
			location=parentDir;
		

		// getFreeSpace may throw under unprivileged conditions
		try
		{
			space = location.getFreeSpace();
		}
		catch (SecurityException exception)
		{
			Logger.getLogger(DiskSpaceChecker.class).warn(
				new StringBuilder(messages[1]).append(targetDirectory.getName()).toString(), 
				exception				
			);
		}
		return space;
	}
	
	/**
	 * Recursive size of a file or directory.
	 * 
	 * @param targetDirectory The directory whose size to be determined
	 * @return The recursive size of the directory, or what was summed up until
	 * access was denied
	 */
	public static long getSize(File targetDirectory)
	{
		long size = 0;

		try
		{
			if (!targetDirectory.exists())
			{
				return size;
			}

			if (targetDirectory.isFile())
			{
				return targetDirectory.length();
			}

			File files[] = targetDirectory.listFiles();
			if (files == null || files.length == 0)
			{
				return size;
			}
			else
			{
				for (File aFile : files)
				{
					size += getSize(aFile);
				}
			}
		}
		catch (SecurityException exception)
		{
			Logger.getLogger(DiskSpaceChecker.class).warn(
				new StringBuilder(messages[0]).append(targetDirectory.getName()).toString(),
				exception
			);
		}

		return size;
	}

	/**
	 * Restores an encoded string constant
	 * @param encoded The encoded text
	 * @return The decoded text
	 */
	private static String decodeLogMessage(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
				case 0:
					mask = 17;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 48;
					break;
				case 3:
					mask = 76;
					break;
				default:
					mask = 19;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Builder implementation which takes in one of 4 different values
	 * that influence building initialize DiskSpaceChecker.
	 */
	public static class Builder
	{
		/**
		 * Messages of the argument checks
		 */
		private static final String[] errorMessages = new String[] {
			decodeErrorMessage(""),
			decodeErrorMessage(""),
			decodeErrorMessage("")
		};

		/**
		 * The target file location (not the directory) to which 
		 * write has failed
		 */
		private File file;

		/**
		 * The source directory
		 */
		private File directory;

		/**
		 * Source of the write operation, when directory 
		 * is not useful
		 */
		private CountingFileOutputStream source;

		/**
		 * The optionally provided required space
		 */
		private long requiredSpace;

		/**
		 * The originating disk space related failure
		 */
		private Throwable failure;

		
		/**
		 * Constructor
		 * @param directory See {@link #directory}
		 * @throws NullPointerException When parameter passed is null
		 */
		public Builder(File directory) throws NullPointerException
		{
			if (directory == null)
			{
				throw new NullPointerException(
					errorMessages[1]
				);
			}
			this.directory = directory;
			requiredSpace = DiskSpaceChecker.defaultSpace;
		}
		

		/**
		 * Constructor
		 * @param source See {@link #source}
		 * @throws NullPointerException When parameter passed is null
		 */
		public Builder(CountingFileOutputStream source) throws NullPointerException
		{
			if (source == null)
			{
				throw new NullPointerException(
					errorMessages[2]
				);
			}
			this.source = source;
			requiredSpace = DiskSpaceChecker.defaultSpace;
		}
		

		/**
		 * Constructor
		 * @param requiredSpace See {@link #requiredSpace}
		 * @throws IllegalArgumentException When parameter passed is negative
		 */
		public Builder(long requiredSpace) throws IllegalArgumentException
		{
			if (requiredSpace < 0)
			{
				throw new IllegalArgumentException(
					errorMessages[0]
				);
			}
			this.requiredSpace = requiredSpace;
		}
		

		/**
		 * Constructor
		 * @param failure See {@link #failure}
		 */
		public Builder(Throwable failure)
		{
			this.failure = failure;
			requiredSpace = DiskSpaceChecker.defaultSpace;
		}

		/**
		 * Setter method for {@link #file}
		 * @param file See {@link #file}
		 * @return This builder
		 */
		public Builder withFile(File file)
		{
			this.file = file;
			return this;
		}

		/**
		 * Setter method for {@link #failure}
		 * @param failure See {@link #failure}
		 * @return This builder
		 */
		public Builder withCause(Throwable failure)
		{
			this.failure = failure;
			return this;
		}

		/**
		 * Creates the checker from the state of this builder
		 * @return A new {@link DiskSpaceChecker}
		 */
		public DiskSpaceChecker build()
		{
			return new DiskSpaceChecker(this);
		}

		/**
		 * Restores an encoded string constant
		 * @param encoded The encoded text
		 * @return The decoded text
		 */
		private static String decodeErrorMessage(String encoded)
		{
			char[] chars = encoded.toCharArray();
			for (int index = 0; index < chars.length; index++)
			{
				int mask;
				switch (index % 5)
				{
					case 0:
						mask = 105;
						break;
					case 1:
						mask = 84;
						break;
					case 2:
						mask = 104;
						break;
					case 3:
						mask = 63;
						break;
					default:
						mask = 12;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
			}
			return new String(chars).intern();
		}
	}
}
