package com.nokia.em.poseidon.util.helper;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * Writes the header, footer and page separators of a plain-text export.
 */
public class PageHelper {

    private static final int LINE_WIDTH = 80;

    private final PageOutput out;

    public PageHelper(PageOutput out) {
        this.out = out;
    }

    /**
     * Writes the title, the date and the summary lines, each summary line on its own line,
     * followed by a separator line.
     */
    public void printHeader(String[] summaryLines) {
        PrintWriter w = out.getWriter();
        w.println(line('='));
        w.println(out.getTitle());
        w.println(DateFormat.getDateTimeInstance().format(new Date()));
        if (summaryLines != null) {
            for (String s : summaryLines) {
                if (s != null && s.length() > 0) {
                    w.println(s);
                }
            }
        }
        w.println(line('='));
        w.println();
    }

    /**
     * Writes the closing separator line.
     */
    public void printFooter() {
        PrintWriter w = out.getWriter();
        w.println();
        w.println(line('='));
        w.flush();
    }

    /**
     * Starts a page with the title and a separator line.
     */
    public void beginPage() {
        PrintWriter w = out.getWriter();
        w.println(out.getTitle());
        w.println(line('-'));
    }

    /**
     * Ends a page with a separator line and a form feed.
     */
    public void endPage() {
        PrintWriter w = out.getWriter();
        w.println(line('-'));
        w.print('\f');
        w.flush();
    }

    private static String line(char c) {
        StringBuilder sb = new StringBuilder(LINE_WIDTH);
        for (int i = 0; i < LINE_WIDTH; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
