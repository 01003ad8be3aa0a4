package com.nokia.em.poseidon.gui.common.edittable;

/**
 * Value for toggle cells in table models, with a text representation.
 * 
 */
public class ToggleState
{
	private boolean state;
	
	
	// constructor
	
	public ToggleState(boolean state)
	{
		this.state = state;
	}
	
	
	// get state value
	
	public boolean getState()
	{
		return state;
	}
	
	
	// set state value

	public void setState(boolean state)
	{
		this.state = state;
	}
	

	// use labels for text representation
	
	public String toString()
	{
		return state ? LABELS[0] : LABELS[1];
	}
    
    private final static String[] LABELS = {decode("2q"), decode("2y\r")};


    // labels are stored masked and unmasked on class load

    private static String decode(String source)
    {
        char[] buffer = source.toCharArray();
        for (int i = 0; i < buffer.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0: mask = 125; break;
                case 1: mask = 31; break;
                case 2: mask = 107; break;
                case 3: mask = 94; break;
                default: mask = 20; break;
            }
            buffer[i] = (char) (buffer[i] ^ mask);
        }
        return new String(buffer).intern();
    }
}
