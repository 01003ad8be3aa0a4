/*
 * Splits a string into tokens at each occurrence of a single delimiter character, keeping the
 * empty tokens between adjacent delimiters, and serves them through a tokenizer API and through
 * Enumeration. nextToken moves a cursor past each delimiter, and reset rewinds the cursor and may
 * swap the input, so one instance can be reused.
 */
package com.nokia.em.poseidon.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DelimiterTokenizer implements Enumeration<Object> {
    private String input;

    private char delimiter;

    private int position;

    private int length;

    /**
     * Starts with no tokens, because the empty input has a length of zero.
     */
    public DelimiterTokenizer() {
        reset("", ' ');
    }

    public DelimiterTokenizer(String input, char delimiter) {
        reset(input, delimiter);
    }

    public void reset(String input, char delimiter) {
        this.input = input;
        this.delimiter = delimiter;
        this.length = this.input.length();
        this.position = 0;
    }

    /**
     * Ends up true exactly when the cursor is before the end of the input, so a trailing delimiter
     * gives no extra empty token: for "a," the cursor is at 2 after "a", and the answer is false.
     */
    public boolean hasMoreTokens() {
        boolean hasMoreTokens = false;
        int i = this.position;
        while (i < this.length - 1) {
            if (this.input.charAt(i) == this.delimiter) {
                hasMoreTokens = true;
                break;
            }
            i++;
        }
        if (!hasMoreTokens && this.position < this.length)
            hasMoreTokens = true;
        return hasMoreTokens;
    }

    public String nextToken() throws NoSuchElementException {
        int tokenStart = this.position;
        int i = this.position;
        while (i < this.length) {
            if (this.input.charAt(i) == this.delimiter)
                break;
            i++;
        }
        this.position = i;
        if (tokenStart >= this.length)
            throw new NoSuchElementException(messages[1] + this.input + messages[0]);
        // The post-increment steps the cursor over the delimiter, so "a,,b" yields "a", "" and
        // "b".
        return this.input.substring(tokenStart, this.position++);
    }

    public int countTokens() {
        int count = 0;
        if (this.input.length() > 0) {
            int i = 0;
            // A delimiter in the last position is not counted, which matches nextToken: ",a"
            // counts 2, "a," counts 1 and the empty string counts 0.
            while (i < this.length - 1) {
                if (this.input.charAt(i) == this.delimiter)
                    count++;
                i++;
            }
            count++;
        }
        return count;
    }

    @Override
    public boolean hasMoreElements() throws NoSuchElementException {
        return hasMoreTokens();
    }

    @Override
    public Object nextElement() {
        return nextToken();
    }

    private static final String[] messages = new String[]{ "", "" };

}
