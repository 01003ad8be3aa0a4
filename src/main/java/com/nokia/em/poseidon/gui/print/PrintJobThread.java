/*
 * Runs one print job on its own thread. PrintController.print builds the Doc and DocPrintJob and
 * starts this thread; run then asks the controller for request attributes and submits the job,
 * logging any PrintException.
 */
package com.nokia.em.poseidon.gui.print;

import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;

import org.apache.log4j.Logger;

class PrintJobThread extends Thread {
	final private DocPrintJob printJob;
	final private Doc printDoc;
	final PrintController printController;

    /** Decoded string table */
    private static final String[] strings;

    static {
        String[] encoded = new String[] {"", ""};
        strings = new String[encoded.length];
        // Each entry is rebuilt by XOR-ing every character with a key picked by its position
        // modulo 5, so the keys repeat every five characters; the results are interned.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 39;
                        break;
                    case 1:
                        key = 72;
                        break;
                    case 2:
                        key = 16;
                        break;
                    case 3:
                        key = 58;
                        break;
                    default:
                        key = 66;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            strings[index] = new String(chars).intern();
        }
    }
    
	PrintJobThread(PrintController controller, DocPrintJob pj, Doc doc) {
		super();
		this.printController = controller;
		this.printJob = pj;
		this.printDoc = doc;
	}

	@Override
	public void run() {
		try {
			Logger.getLogger(getClass()).debug(strings[0]);
			// The attributes are built here, when the thread runs, so they come from the dialog's
			// settings at that moment: media, copies, page range, orientation and printable area.
			printJob.print(printDoc, printController.buildRequestAttributes());
		} catch (PrintException e1) {
			Logger.getLogger(getClass()).
			error(strings[1], e1);
		}
	}
}
