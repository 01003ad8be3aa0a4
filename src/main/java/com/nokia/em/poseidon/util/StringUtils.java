package com.nokia.em.poseidon.util;

import java.awt.FontMetrics;
import java.text.MessageFormat;

/**
 * Static helpers for strings: number tests, blank tests, whitespace normalisation,
 * wrapping and cutting to a pixel width, message formatting and file-name extensions.
 */
public final class StringUtils {

    private static final String ELLIPSIS = "...";

    private StringUtils() {
    }

    /**
     * @return true if the text is null or has no characters
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * @return true if the text is null or has only whitespace
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * @return true if the text is a whole number, with an optional sign
     */
    public static boolean isInteger(String s) {
        return s != null && s.matches("[+-]?\\d+");
    }

    /**
     * @return true if the text is a decimal number, with an optional sign and fraction
     */
    public static boolean isDecimal(String s) {
        return s != null && s.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    /**
     * @return true if the text is a number: a whole or a decimal number with an optional sign
     */
    public static boolean isNumeric(String s) {
        return isInteger(s) || isDecimal(s);
    }

    /**
     * Collapses every run of whitespace into one space.
     */
    public static String normalize(String s) {
        return s == null ? null : s.replaceAll("\\s+", " ");
    }

    /**
     * Formats the pattern with the arguments as {@link MessageFormat} does.
     */
    public static String format(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    /**
     * @return the file name without its last extension
     */
    public static String removeExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Wraps the text at word boundaries into lines of at most maxLineLength characters and
     * at most maxLines lines; a cut text ends with "...".
     *
     * @param text the text
     * @param newline the line break to insert
     * @param maxLineLength the most characters on a line
     * @param maxLines the most lines, 0 for no limit
     * @param fm the metrics of the font the text is shown with, or null
     * @return the wrapped text
     */
    public static String wrap(String text, String newline, int maxLineLength, int maxLines, FontMetrics fm) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder line = new StringBuilder();
        int lines = 0;
        for (String word : normalize(text).split(" ")) {
            while (word.length() > maxLineLength) {
                if (line.length() > 0) {
                    if (!appendLine(sb, line, newline, ++lines, maxLines)) {
                        return sb.toString();
                    }
                }
                line.append(word, 0, maxLineLength);
                word = word.substring(maxLineLength);
            }
            if (line.length() > 0 && line.length() + 1 + word.length() > maxLineLength) {
                if (!appendLine(sb, line, newline, ++lines, maxLines)) {
                    return sb.toString();
                }
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            if (sb.length() > 0) {
                sb.append(newline);
            }
            sb.append(line);
        }
        return sb.toString();
    }

    private static boolean appendLine(StringBuilder sb, StringBuilder line, String newline, int lines, int maxLines) {
        if (sb.length() > 0) {
            sb.append(newline);
        }
        if (maxLines > 0 && lines >= maxLines) {
            sb.append(line).append(ELLIPSIS);
            return false;
        }
        sb.append(line);
        line.setLength(0);
        return true;
    }

    /**
     * Breaks the text with "\n" so that no line is wider than the given width.
     */
    public static String fitToWidth(FontMetrics fm, String text, int width) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                sb.append(line).append('\n');
                line.setLength(0);
                continue;
            }
            if (line.length() > 0 && fm.stringWidth(line.toString() + c) > width) {
                sb.append(line).append('\n');
                line.setLength(0);
            }
            line.append(c);
        }
        return sb.append(line).toString();
    }

    /**
     * Cuts the text so that it fits into the given width, ending it with "...".
     */
    public static String truncate(FontMetrics fm, String text, int width) {
        if (text == null || fm.stringWidth(text) <= width) {
            return text;
        }
        int len = text.length();
        while (len > 0 && fm.stringWidth(text.substring(0, len) + ELLIPSIS) > width) {
            len--;
        }
        return text.substring(0, len) + ELLIPSIS;
    }
}
