package com.nokia.em.poseidon.comm.ftp;

/**
 * FTP connection aborted exception.
 *
 */
public class FtpAbortedException extends FtpException
{
   public FtpAbortedException(String msg) {
      super(msg);
   }
}
