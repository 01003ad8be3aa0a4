/*
 * Checked FTP exception that can carry a server reply string along with its message and cause,
 * plus a shared static debug flag.
 */
package com.nokia.em.poseidon.comm.ftp;

/**
 * FTP exception superclass.
 *
 */
public class FtpException extends Exception
{
   public FtpException(String message, Throwable cause) {
      super(message, cause);
   }
   
   public FtpException(String message) {
      super(message);
   }
   
   public FtpException(String message, Throwable cause, String reply) {
      super(message, cause);
      this.reply = reply;
   }
   
   /**
    * Null unless built with the three-argument constructor.
    */
   public String getReply() {
      return reply;
   }
   
   private String reply = null;
   
   public static boolean debug = false;
}
