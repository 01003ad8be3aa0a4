package com.nokia.em.poseidon.services.ui.toolbar;

/**
 * Use this class to add an action to the tool bar using the {@link ToolBarService}.
 */
public class ToolBarItem {
	
	public static final String DEFAULT_GROUP = decode("");
	
	/**
	 * Value for use as position that identifies the first position of the group.
	 */
	public static final int POSITION_FIRST = -1;
	
	/**
	 * Value for use as position that identifies the last position of the group.
	 */
	public static final int POSITION_LAST = -2;

	/**
	 * Show text or not.
	 */
	protected boolean showText;
	
	/**
	 * Text.
	 */
	protected String text;
	
	/**
	 * Position.
	 */
	protected int position;
	
	/**
	 * Group id.
	 */
	protected String group;

	private static final String[] strings = { decode("\u0004ih?h\u0006xl:n\u000b"), decode("\u0004ih?h\u0006xl:n\u000b"), decode("\u0004ih?h\u0006xl:n\u000b") };

	/**
	 * Default constructor with position {@link #POSITION_FIRST}.
	 */
	public ToolBarItem() {
		position = POSITION_FIRST;
		group = strings[2];
	}
	
	/**
	 * Constructor.
	 *    
	 * @param group group id
	 * @param position position, {@link #POSITION_FIRST} or {@link #POSITION_LAST} or index
	 */
	public ToolBarItem(String group, int position) {
		this.group = group;
		this.position = position;
	}

	/**
	 * Constructor.
	 * 
	 * @param position position, {@link #POSITION_FIRST} or {@link #POSITION_LAST}, or index
	 */
	public ToolBarItem(int position) {
		group = strings[0];
		this.position = position;
	}

	/**
	 * Constructor.
	 * 
	 * @param text text to show
	 * @param showText true to show text, false not to
	 */
	public ToolBarItem(String text, boolean showText) {
		group = strings[1];
		this.text = text;
		this.showText = showText;
	}
	
	/**
	 * {@link #showText}
	 * 
	 * @return {@link #showText}
	 */
	public boolean getShowText() {
		return showText;
	}
	
	/**
	 * {@link #text}
	 * 
	 * @return {@link #text}
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * {@link #position}
	 * 
	 * @return {@link #position}
	 */
	public int getPosition() {
		return position;
	}
	
	/**
	 * {@link #group}
	 * 
	 * @return {@link #group}
	 */
	public String getGroup() {
		return group;
	}

	// Removes the XOR masking from an embedded string.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 24;
				break;
			case 3:
				key = 83;
				break;
			default:
				key = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
