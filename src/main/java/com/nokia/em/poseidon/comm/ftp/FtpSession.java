package com.nokia.em.poseidon.comm.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

public class FtpSession extends FtpConnection
{
   public FtpSession(String host, int port) throws IOException {
      super(host, port);
      initStreams();
   }
   
   public void sendCommand(final FtpCommand command) throws IOException
   {
      try {
         writer.print(command.toString()+carriageReturn+lineFeed);
         if(writer.checkError()) {
            throw new IOException(strings[2]);
         }
      } catch (IOException e) {
         throw e;
      }
   }

   public FtpReply readReply() throws IOException, FtpException
   {
      String line = "";
      String message = "";
      String code = null;
      boolean multiLine = false;
      try
      {
         // retry interrupted reads until the operation is aborted
         while (!aborted)
         {
            try
            {
               line = reader.readLine();
               break;
            }catch( InterruptedIOException exception) {}
         }
         if(aborted)
         {
            throw new FtpAbortedException(strings[1]);
         }
         message = message + line;
         if (line != null && line.length() >= 4 && !FtpException.debug)
         {
            code = line.substring(0, 3);
            multiLine = line.charAt(3) == '-';
         } else
         {
            Logger.getLogger(getClass()).warn(strings[0] + line);
            return null;
         }
      }
      catch (FtpAbortedException e)
      {
         throw e;
      }catch(Throwable tException) {
         throw new IOException(tException.getMessage());
      }

      String reply = "";
      try
      {
         reply = readMultiLineReply(multiLine, message, code);
      }catch(Throwable t) {throw new IOException(t.getMessage());}

      return new FtpReply(code, reply);
   }

   @Override
   public void close() {
      closeQuietly(reader);
      reader = null;
      closeQuietly(writer);
      writer = null;
      super.close();
   }
   
   private void initStreams() throws IOException {
      reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      writer = new PrintWriter(socket.getOutputStream());
   }

   private String readMultiLineReply(boolean multiLine, String message, String code) throws Exception
   {
      // in debug mode one line is read before the multi-line flag is checked
      boolean readFirst = FtpException.debug;
      String line = ""; 
      String lineCode = "";
      String s = System.getProperty(strings[3]);
      StringBuffer body = new StringBuffer();
      body.append(message);
      while (readFirst || multiLine)
      {
            readFirst = false;
            boolean read = false;
            while (!read && !aborted)
            {
               try
               {
                  line = reader.readLine();
                  read = true;
               } catch (InterruptedIOException e) {}
            }

            if (aborted)
            {
                throw new FtpAbortedException(strings[4]);
            }
            if (line == null)
            {
                throw new IOException("Connection closed before the end of the reply");
            }
            body.append(s);
            body.append(line);
            if (line != null && line.length() >= 4)
            {
               lineCode = line.substring(0, 3);
               if (lineCode.compareTo(code) == 0 && line.charAt(3) == ' ')
               {
                  multiLine = false;
               }
            }
      }
      return body.toString();
   }
   
   protected BufferedReader reader;
   protected PrintWriter writer;

   private static final String[] strings = {
      decode("\u001b]\"y\u001b+P3d\u000fnu\u0013QK<V7m\u0012t\u0013"),
      decode("\u001cV&e\u0002 Tgu\u0003+\u0013\u0001U;nA\"q\u00077\u00130`\u0018nR%n\u0019:V#"),
      decode("\rR)o\u0004:\u00134d\u0005*\u00133i\u000enu\u0013QK-\\*l\n W"),
      decode("\"Z)dE=V7`\u0019/G(s"),
      decode("\u001cV&e\u0002 Tgu\u0003+\u0013*t\u0007:Zjm\u0002 VgG?\u001e\u00135d\u001b\"Jgv\n=\u0013&c\u0004<G\"e")
   };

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
            key = 78;
            break;
         case 1:
            key = 51;
            break;
         case 2:
            key = 71;
            break;
         case 3:
            key = 1;
            break;
         default:
            key = 107;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
