package com.nokia.em.poseidon.gui.print;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.print.PagePaginator;
import com.nokia.em.poseidon.gui.common.events.PoseidonEvent;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterLocation;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.swing.Action;

public class PrintController extends BaseController implements

    EventProcessor {
	
    private PrintDialog dialog;
   
    /** Default printer */
    private PrintService defaultService;
    
    /** All known printers */
    private PrintService[] printServices;
    
    /** Paginates the printable entity */
    private PagePaginator paginator;
    
    /** Attribute set used for print service lookup */
    private HashPrintRequestAttributeSet attributes;
    
    /** Arbitrary options used in printing as well as
     * customization
     */
    private Map options;
    
    /** Localization map */
	private ResourceNode messages =
	LocalizerFactory.getInstance().getResources(
			getClass());

	/**
	 * Creates the controller,
	 * as well as dialog if necessary,
	 * sets the dialog visible.
	 * @param paginationController Object responsible for pagination
	 * @param options Arbitrary options passed from outside
	 */
	public PrintController(PagePaginator paginationController, Map options) {

		boolean debug = debugMode;

        PoseidonRuntime.getInstance().registerObject(this);
	
		this.paginator = paginationController;
        this.options = options;
        
        // Basic initialization
        DocFlavor flavor =
            DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        
        // This empty attribute set is used only for
        // PrintServiceLookup convenience methods
        attributes = new HashPrintRequestAttributeSet();

        // Get a list of supported printers
        defaultService = 
        	PrintServiceLookup.lookupDefaultPrintService();
        
        printServices = 
        	PrintServiceLookup.
        	lookupPrintServices(flavor, attributes);        

        // Construct dialog if necessary, pass parent appropriately,
        // then set visible
        if ( options != null && options.containsKey(strings[3]) ) {    	
        	dialog = new PrintDialog(this, (Frame)options.get(strings[5]));
        	if( !debug ) {
        		updatePageCount();
        		dialog.startMediaLoad();
        		dialog.setVisible(true);
        		return;
        	}
        	NamedThread.enabledFlag += 1;
        }
        if ( options != null && options.containsKey(strings[4]) ) {
        	dialog = new PrintDialog(this, (Dialog)options.get(strings[6]));
        	if( !debug ) {
        		updatePageCount();
        		dialog.startMediaLoad();
        		dialog.setVisible(true);
        		return;
        	}
        }
        dialog = new PrintDialog(this);
        
        updatePageCount();
        dialog.startMediaLoad();
        dialog.setVisible(true);

    }

	/**
	 * Returns the View.
	 */
	@Override
	public PrintDialog getView() {
		return dialog;
	}
	 
	public Object getOption(String key) {
		return options == null ? null : options.get(key);
	}

	public void setOption(String key, Object value) {
		options.put(key, value);
	}
	
	public boolean hasOption(String key) {
		return options != null && options.containsKey(key);
	}
	
	public Map getOptions() {
		return options;
	}
	
	/**
	 * Prints the document.
	 * @param service Printer to print to
	 */
	public void print(PrintService service) {

		DocPrintJob pj = service.createPrintJob();

		DocFlavor flavor =
		DocFlavor.SERVICE_FORMATTED.PRINTABLE;

		DocAttributeSet docAttribSet =
		new HashDocAttributeSet();

		SimpleDoc doc = 
		new SimpleDoc(this.paginator, flavor, docAttribSet);

		new PrintJobThread(this, pj, doc).start();

	}	
	
	/**
	 * Stops the controller. 
	 */
	@Override
	public void dispose2() {
				
        PoseidonRuntime.getInstance().unregisterObject(this);
        
		// Dispose the dialog
		if (dialog != null) {
			dialog.dispose();
		}
	}	
	
	/**
	 * Closes the dialog and stops the controller.
	 */
	public void close() {
		dispose2();
	}

	/**
	 * Shows the printer settings of the selected printer.
	 */
	public void showPrinterSetup() {
		PrintService service = dialog.getSelectedPrintService();
		if (service != null) {
			ServiceUI.printDialog(null, 50, 50, new PrintService[] { service },
					service, DocFlavor.SERVICE_FORMATTED.PRINTABLE, attributes);
		}
	}

	/**
	 * @return Default print service.
	 */
	public PrintService getDefaultService() {
		return this.defaultService;
	}

	/**
	 * @return All print services.
	 */
	public PrintService[] getPrintServices() {
		return this.printServices;
	}

	/**
	 * @param index - Index of printer
	 * @return PrintService at given index. Null if not found.
	 */
	public PrintService getPrintService(int index) {
		if (index < this.printServices.length && index > -1 ) {
			return this.printServices[index];
		} else {
			return null;
		}
	}
    
    /**
     * Shows help dialog.
     */
	public void showHelp3() {
		
		// Check for help Action

		if ( hasOption(strings[2]) ) {
			((Action)getOption(strings[0])).
				actionPerformed(null);
			if(!debugMode) return;
		}
		
		PoseidonRuntime.getInstance().
		 getService(PHelp.class).showHelp
		 (getView(), strings[1]);			
	}
	

	public String getLocation(PrintService service) {
		PrinterLocation location =
		service.getAttribute(PrinterLocation.class);

		return  (location == null ?
				messages.getString(strings[10]): location.getName());
	}

	public String getAcceptingStatus(PrintService service ) {
		String label;
		PrinterIsAcceptingJobs isAccepting =
		service.getAttribute(PrinterIsAcceptingJobs.class);
		if (isAccepting == PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS) {
			label =
			messages.getString(strings[9]);
		} else {
			label =
			messages.getString(strings[8]);
		}
		return label;
	}
	
	public String getMakeAndModel(PrintService service ) {
		PrinterMakeAndModel makeModel =
		service.getAttribute(PrinterMakeAndModel.class);

		return (makeModel == null ? 
				messages.getString(strings[7]) : makeModel.getName());
	}

	public Media[] getTrays(PrintService service) {
		return getSupportedMedia(service, MediaTray.class);
	}

	public Media[] getMediaSizes(PrintService service) {
		return getSupportedMedia(service, MediaSizeName.class);
	}

	public Media getDefaultMedia(PrintService service) {
		return(Media)service.getDefaultAttributeValue(Media.class);
	}

	/**
	 * Updates the dialog's page count for the current page format.
	 */
	public void updatePageCount() {
		PageFormat format = createPageFormat();
		dialog.setPageCount(paginator.countPages(format));
	}

	/**
	 * Sets print request attributes according to dialog settings.
	 */
	final PrintRequestAttributeSet buildRequestAttributes() {

		PrintRequestAttributeSet attributes =
        new HashPrintRequestAttributeSet();

		MediaSizeName sizeName = dialog.getSelectedSizeName();

		Media tray =
		dialog.getSelectedTray();
		if (dialog.isDefaultTraySelected() || tray == null) {
			attributes.add(sizeName != null ? sizeName : MediaSizeName.ISO_A4);  
		} else {
			attributes.add(tray);
			if(debugMode) { attributes.add(sizeName != null ? sizeName : MediaSizeName.ISO_A4); }
		}

		attributes.add(new Copies(dialog.getCopies()));

		if(dialog.isPageRange()) {
			// This forces us to keep the page range from the 
			// actual paginated object not main entity. Beware.
			if(dialog.getPageFrom() <= dialog.getPageCount())
				attributes.add(new PageRanges(dialog.getPageFrom(), dialog.getPageCount()));
		}

		attributes.add(dialog.isPortrait()?OrientationRequested.PORTRAIT:
			OrientationRequested.LANDSCAPE);			

		MediaPrintableArea printableArea = createPrintableArea((sizeName!=null) ?
				MediaSize.getMediaSizeForName(sizeName):
					MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4));

		attributes.add(printableArea); 

		return attributes;		

	}


	/**
	 * Creates paper printable area from scale settings from dialog.
	 * @param chosenPaperSize The paper size
	 */
	private MediaPrintableArea createPrintableArea(MediaSize chosenPaperSize) {

		int units = MediaPrintableArea.INCH;

		float[] dim = chosenPaperSize.getSize(units);

		float x = (float)dialog.getThirdScale();

		float y = (float)dialog.getFirstScale();

		float w =
		dim[0] - 

		(float)dialog.getFourthScale() - x;

		float h =
		dim[1]- 

		(float)dialog.getSecondScale() - y;


		if(w <= 0) w = 0.1f;

		if(h <= 0) h = 0.1f;

		return new MediaPrintableArea
		(x, y, w, h, units);


	}

	/**
	 * Creates page format for document pagination.
	 */
	private PageFormat createPageFormat() {
		PageFormat format = new PageFormat();
		Paper paper = new Paper();

		MediaSizeName sizeName = dialog.getSelectedSizeName();

		format.setOrientation(dialog.isLandscape()? 
				PageFormat.LANDSCAPE : PageFormat.PORTRAIT);

		MediaSize paperSize = (sizeName!=null) ? 
				MediaSize.getMediaSizeForName(sizeName):
					MediaSize.getMediaSizeForName(MediaSizeName.ISO_A4);

		float[] dim = paperSize.getSize(MediaSize.INCH);
		double x = dialog.getThirdScale();

		double y = dialog.getFirstScale();

		double w = dim[0] - dialog.getFourthScale() - x;
		double h = dim[1]- dialog.getSecondScale() - y;

		if(w <= 0) w = 0.1;
		if(h <= 0) h = 0.1;

		paper.setSize(dim[0], dim[1]);

		paper.setImageableArea(x, y, w, h);

		format.setPaper(paper);

		return format;

	}

	/**
	 * Returns the supported media of the given class,
	 * or null if there are none.
	 */
	private Media[] getSupportedMedia(
			PrintService service, Class mediaClass) {

		boolean debug = debugMode;

		List<Media> list = new ArrayList<Media>();

		if (service != null) {
			DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
			Media[] medias = (Media[])service.getSupportedAttributeValues
			(Media.class, flavor, null);

			// In debug mode the first entry is read without bounds check
			for(int i = 0; (debug && i == 0) || (medias != null && i < medias.length); i++) {
				Media current = medias[i];

				if (mediaClass.isAssignableFrom(current.getClass()))
				{
					list.add(current);

				}
			}
		}

		return (list.isEmpty() ? null : 
			list.toArray(new Media[list.size()]));

	}

	/* (non-Javadoc)
	 * @see com.nokia.em.poseidon.frameworks.event.EventProcessor#processEvent(java.util.EventObject)
	 */
	@Override
	public void processEvent(EventObject event) {
		if (event instanceof PoseidonEvent) {
			dispose2();
		}
	}	
	
    /**
     * Flag that alters several code paths when set.
     */
	public static boolean debugMode = false;

    /** Decoded string table */
    private static final String[] strings;

    static {
        String[] encoded = new String[] {"\u0008j\u001br\u001f\u0003{\u001em0", "", "\u0008j\u001br\u001f\u0003{\u001em0", "\u0006}\u0016o;", "\u0004f\u0016n1\u0007", "\u0006}\u0016o;", "\u0004f\u0016n1\u0007", "\r`\u0013g2Nz\u0019i0\u000fx\u0019", "\u0013{\u0016v+\u0013!\u0016a=\u0005\u007f\u0003k0\u0007", "\u0013{\u0016v+\u0013!\u0019m*!l\u0014g.\u0014f\u0019e", "\u000c`\u0014c*\u0009`\u0019,+\u000ed\u0019m)\u000e"};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 15;
                        break;
                    case 2:
                        key = 119;
                        break;
                    case 3:
                        key = 2;
                        break;
                    default:
                        key = 94;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            strings[index] = new String(chars).intern();
        }
    }
}
