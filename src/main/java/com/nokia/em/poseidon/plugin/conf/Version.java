/*
 * Parses version text into an int array by splitting on a fixed delimiter, keeping the raw text
 * alongside. Equality and hashing use only the text, while compareTo and firstDifference look only
 * at the shared prefix of the parsed parts, so two versions with different text can compare as 0.
 */
package com.nokia.em.poseidon.plugin.conf;

public class Version implements Comparable<Version> {
    private static final String[] STRINGS = { decode("$B"), decode(""), decode(""), decode("") };

    private String text;
    private int[] parts;

    // strings are stored XOR-encoded and decoded once at class load
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    /**
     * Empty parts make compareTo return 0 against any non-null version, since no part is compared.
     */
    public Version() {
        this.text = "";
        this.parts = new int[0];
    }
    
    public Version(String text)
            throws ConfigException {
        setText(text);
    }
    
    public void setText(String text)
            throws ConfigException {
        // Text is stored before parsing so the error message can include it; if parsing fails,
        // parts keeps its previous value.
        this.text = text;
        try {
            this.parts = splitParts(text);
        } catch (NumberFormatException nfe) {
            // The NumberFormatException is not attached as the cause; only the text reaches the
            // message.
            throw new ConfigException(STRINGS[1] + this.text + STRINGS[2]);
        }
    }
    
    public String getText() {
        return this.text;
    }
    
    /**
     * Returns the internal array, so a caller writing to it changes how this version compares.
     */
    public int[] getParts() {
        return this.parts;
    }
           
    protected int[] splitParts(String text)
        throws NumberFormatException {
        // Limit -1 keeps trailing empty pieces, which then fail parseInt; the delimiter is read as
        // a regular expression, and null text throws NullPointerException rather than
        // ConfigException.
        String[] nums = text.split(STRINGS[0], -1);
        int[] parts = new int[nums.length];
        for (int i = 0; i < nums.length; i++) {
            parts[i] = Integer.parseInt(nums[i]);
        }
        return parts;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash comes from the text alone, matching equals.
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Version other = (Version)obj;
        if (text == null) {
            if (other.text != null)
                return false;
        } else
            if (!text.equals(other.text))
                return false;
        return true;
    }
    
    @Override
    public String toString() {
        return new StringBuilder(STRINGS[3]).append(text).toString();
    }
    
    /**
     * Find first difference part between this version and given version.
     * 
     * @param otherVersion
     * @return -1 if no difference. 0 based index if differences
     */
    public int firstDifference(Version otherVersion) {
        // Null counts as differing at the first part.
        if (otherVersion == null) {
            return 0;
        }
        int[] parts = otherVersion.getParts();
        // For example, parts [1,4,2] against [1,3,9] return 1, while [1,2] against [1,2,5] return
        // -1 because only the common prefix is checked.
        int min = Math.min(parts.length, this.parts.length);
        for (int i = 0; i < min; i++) {
            int offset = this.parts[i] - parts[i];
            if (offset != 0) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public int compareTo(Version otherVersion) {
        if (otherVersion == null) {
            // Any version sorts after null.
            return 1;
        }
        int[] parts = otherVersion.getParts();
        int min = Math.min(parts.length, this.parts.length);
        for (int i = 0; i < min; i++) {
            int offset = this.parts[i] - parts[i];
            if (offset != 0) {
                // Returns the raw difference, e.g. [2,5] against [2,3] gives 2, so callers should
                // test only the sign.
                return offset;
            }
        }
        return 0;
    }
}
