package com.nokia.em.poseidon.comm.ftp;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

import org.apache.log4j.Logger;

public abstract class FtpConnection
{
   protected Socket socket = null;

   protected boolean aborted = false;

   protected FtpConnection() {}
   
   public FtpConnection(Socket socket) {
      this.socket = socket;
   }

   public FtpConnection(String host, int port) throws IOException {
      this.socket = new Socket(host, port);
   }

   public FtpConnection(InetAddress remoteIp, int remotePort, InetAddress localIp, PortRange portRange) throws IOException
   {
      int localPort = portRange.getMinPort();
      // in debug mode the first bind is tried before the range is checked
      boolean checkRange = !FtpException.debug;
      boolean loop = true;
      while (loop)
      {
         if (checkRange && localPort > portRange.getMaxPort())
         {
           loop = false;
           break;
         }
         checkRange = true;
         try
         {
            socket = new Socket(remoteIp, remotePort, localIp, localPort);
            // If Ok reach here no need for retries
            loop = false;
            log.debug(strings[2]  + localPort + strings[0]  + remotePort);
         } catch (Exception e)
         {
            // retry with the next local port
            log.debug(strings[3]  + localPort + strings[5] + e);
            ++localPort;
         }

      }
      try
      {
         if (socket == null)
         {
            log.debug(strings[1]);
            socket = new Socket(remoteIp, remotePort);
            log.debug(strings[4] + socket.getLocalPort()) ;
         }
      } catch (Exception e)
      {
         throw e;
      }
   }

   public void close() {
      closeQuietly(socket);
      socket = null;
   }

   public void abort() {
      aborted = true;
   }

   public InetSocketAddress getRemoteAddress() {
      if (socket != null) {
         SocketAddress addr = socket.getRemoteSocketAddress();
         if (addr instanceof InetSocketAddress) {
            return (InetSocketAddress)addr;
         }
      }
      return null;
   }

   public InetSocketAddress getLocalAddress() {
      if (socket != null) {
         SocketAddress addr = socket.getLocalSocketAddress();
         if (addr instanceof InetSocketAddress) {
            return (InetSocketAddress)addr;
         }
      }
      return null;
   }

   protected void closeQuietly(Socket socket) {
      if(socket != null) {
         try {
            socket.close();
         }
         catch (Throwable ignore) { 
         }
      }
   }
   
   protected void closeQuietly(ServerSocket serverSocket) {
      if(serverSocket != null) {
         try {
            serverSocket.close();
         }
         catch (Throwable ignore) { 
         }
      }
   }
   
   protected void closeQuietly(Reader reader) {
      if(reader != null) {
         try {
            reader.close();
         }
         catch (Throwable ignore) { 
         }
      }
   }

   protected void closeQuietly(Writer writer) {
      if(writer != null) {
         try {
            writer.close();
         }
         catch (Throwable ignore) { 
         }
      }
   }
   
   protected void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         }
         catch (Throwable ignore) { 
         }
      }
   }
   private Logger log = Logger.getLogger( FtpConnection.class);
   protected static final int defaultTimeout = 2000;

   private static final String[] strings =
   {
      decode("fJ\u0007\u001bZ#S\u0007OMfN\u0007I\\f"),
      decode("\u0008QHWG%_\u0004\u001bX)L\u001c\u001bG \u001e\u001cSMfL\u0009UO#\u001e\u0001H\u0008 L\r^\u0004f_\u0006B\u00086Q\u001aO\u0008/MHN[#Z"),
      decode("\u0002_\u001cZ\u0008%Q\u0006UM%J\u0001TFfX\u001aTEfR\u0007XI*\u001e\u0018TZ2\u001e"),
      decode("\u0005_\u0006UG2\u001e\u000bTF([\u000bO\u0008 L\u0007V\u0008*Q\u000bZDfN\u0007I\\f"),
      decode("\u0002_\u001cZ\u0008%Q\u0006UM%J\u0001TFfK\u001b^[fR\u0007XI*\u001e\u0018TZ2\u001e"),
      decode("j\u001e\u001cIQ/P\u000f\u001b\\.[HUM>JR\u001b")
   };

   static
   {
      carriageReturn = '\r';
      lineFeed = '\n';
   }

   // the strings are stored XOR-encoded with a five character key
   private static String decode(String encoded)
   {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
         case 0:
            key = 70;
            break;
         case 1:
            key = 62;
            break;
         case 2:
            key = 104;
            break;
         case 3:
            key = 59;
            break;
         default:
            key = 40;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
   
   protected static char carriageReturn;
   
   protected static char lineFeed;
}
