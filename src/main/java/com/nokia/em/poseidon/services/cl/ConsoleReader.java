package com.nokia.em.poseidon.services.cl;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Observable;

import org.apache.log4j.Logger;

public class ConsoleReader extends Observable implements Runnable
{
	private final InputStream stream;
	private final StringBuilder current = new StringBuilder();
	private Logger logger = null;
	private boolean running = true;
	
	private static final char END_OF_TEXT = '\u0004';
	private static final String errorMessage = decode("");

	/**
	 * Decodes a string stored XOR-encoded with a rolling five-value key.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 87;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ConsoleReader(InputStream stream)
	{
		this.logger = Logger.getLogger(this.getClass());
		this.stream = new BufferedInputStream(stream);
	}
    
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
    {
		StringBuilder sb = new StringBuilder();
		
	    try
	    {
	    	InputStreamReader isr = new InputStreamReader(this.stream);
			BufferedReader rd = new BufferedReader(isr);

			while (true)
			{
				if (!this.running) return;
				// everything available is read before the running flag is checked again
	    		while (rd.ready())
	    		{
	    			int streamRead = rd.read();
	        	        	
					synchronized (this.current)
					{
						if (streamRead == END_OF_TEXT)
						{
							//the entire messages has been read
							if (current.length() > 1)
							{
								this.setChanged();
							
								sb.delete(0, sb.length());
								sb.append(this.current.toString());
								this.current.delete(0, this.current.length());
							
								this.notifyObservers(sb.toString());
							}
		    	        }
						else
							this.current.append((char)streamRead);
					}
				}
				Thread.sleep(100);
			}	                  		  
	    }
	    catch (Exception e)
	    {
		   this.logger.error(errorMessage, e);  	
	    }	
    }
	
	public void finish()
	{
		this.running = false;

		synchronized (this.current)
		{
			if (this.current.length() > 1)
			{
				this.setChanged();
				this.notifyObservers(this.current.toString());
				this.current.delete(0, this.current.length());
			}
		}
	}
}
