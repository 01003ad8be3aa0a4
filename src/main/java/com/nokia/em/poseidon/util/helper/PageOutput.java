package com.nokia.em.poseidon.util.helper;

import java.io.PrintWriter;

/**
 * A text export that {@link PageHelper} frames with a header and a footer.
 */
public interface PageOutput {

    /**
     * @return the writer the export writes to
     */
    PrintWriter getWriter();

    /**
     * @return the title of the export
     */
    String getTitle();
}
