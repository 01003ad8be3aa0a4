/*
 * Controls a tree view by keeping the tree model and view name, forwarding visibility, enable,
 * title and content calls to the TreeViewView returned by getView(), and sending print and export
 * requests to a replaceable ExportListener dispatcher. At construction it gives a FileExporter
 * listener to each TreeItem reached through other TreeItems that has none, then registers itself
 * with the runtime singleton. As an EventProcessor it schedules its own disposal on the Swing
 * event thread when a PoseidonEvent arrives while the view is a TreeViewDialog. After dispose2 the
 * references are null, so the controller cannot be used again.
 */
package com.nokia.em.poseidon.gui.treeview;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.gui.common.events.PoseidonEvent;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.widgets.buttons.ToolButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class TreeViewController extends BaseController implements EventProcessor {

    /**
     * treeModel.getChildren() must not return null, because initItems reads its length before any
     * check.
     */
    public TreeViewController(TreeModel2 treeModel, String viewName) {
        this.treeModel = treeModel;
        this.viewName = viewName;
        refreshables = new Vector<Refreshable>();
        dispatcher = new FileExporter();
        initItems(treeModel.getChildren());
        PoseidonRuntime.getInstance().registerObject(this);
    }
    
    @Override
    public void dispose2() {
        PoseidonRuntime.getInstance().unregisterObject(this);
        treeModel.reset();
        // Each Refreshable is removed before refresh is called, so one that calls removeListener
        // during refresh is already gone, and one added during refresh is drained by the same
        // loop.
        while(!refreshables.isEmpty()){
            Refreshable ref = refreshables.remove(0);
            ref.refresh();
        }
        // From here on getModel returns null, and addListener, printComponent and exportItem fail
        // with a NullPointerException.
        treeModel = null;
        exportFormat = null;
        printHandler = null;
        refreshables.clear();
        refreshables = null;
        dispatcher = null;
        super.dispose2();
    }

    @Override
    public TreeModel2 getModel() {
        return treeModel;
    }

    public void setPrintSource(ExportFormat printSource) {
        this.exportFormat = printSource;
    }

    public void setExportProvider(TreePrintHandler exportProvider) {
        this.printHandler = exportProvider;
    }

    public void setHelpTopic(String helpTopic) {
        this.helpTopic = helpTopic;
    }

    /**
     * These forwarding setters cast getView() without a null check, unlike setTitle, so the view
     * must already be set and be a TreeViewView.
     */
    public void setSaveVisible(boolean visible) {
        ((TreeViewView)getView()).setSaveVisible(visible);
    }

    public void setPrintVisible(boolean visible) {
    	((TreeViewView)getView()).setPrintVisible(visible);
    }

    public void setHelpVisible(boolean visible) {
    	((TreeViewView)getView()).setHelpVisible(visible);
    }
    
    public void setSaveEnabled(boolean enabled){
        ((TreeViewView)getView()).setSaveEnable(enabled);
    }

    public void setPrintEnabled(boolean enabled){
        ((TreeViewView)getView()).setPrintEnable(enabled);
    }

    public void setHelpEnabled(boolean enabled){
        ((TreeViewView)getView()).setHelpEnable(enabled);
    }

    public void setSearchFieldEnabled(boolean enabled){
        ((TreeViewView)getView()).setSearchFieldEnable(enabled);
    }
    
	public void setSearchFieldVisible(boolean visible){
		((TreeViewView)getView()).setSearchFieldVisible(visible);
	}

	/**
	 * The title is kept even when no view exists yet, and it is passed to the dispatcher on every
	 * print and export.
	 */
	public void setTitle(String title) {
		this.title = title;
		if(getView() != null){
			((TreeViewView) getView()).setTitle(title);
		}
	}
	
	public void setExpandAllEnabled(boolean enabled){
		((TreeViewView)getView()).setExpandAllEnabled(enabled);
	}
	
	public void setCollapseAllEnabled(boolean enabled){
		((TreeViewView)getView()).setCollapseAllEnabled(enabled);
	}
	
	public void setTreeViewTreeEnabled(boolean enabled){
		((TreeViewView)getView()).setTreeViewTreeEnabled(enabled);
	}
    
    public void addAction(Action action){
    	((TreeViewView)getView()).addAction(action);
    }
    
    public void addButton(ToolButton button){
    	((TreeViewView)getView()).addButton(button);
    }
    
    // the location is not used; the button is added like any other
    public void addButton(ToolButton button , int location){
    	((TreeViewView)getView()).addButton(button);
    }
    
    public void setTooltipData(String aText){
    	((TreeViewView)getView()).setContextSpecificTooltipData(aText);
    }

    public void addItems(TreeNode2[] items) {
        ((TreeViewView)getView()).addTreeItems(items);
    }
    
    public void removeItems(TreeNode2[] items){
        ((TreeViewView)getView()).removeTreeItems(items);
    }
    
    /**
     * Vector accepts duplicates, so a listener added twice is refreshed twice at disposal;
     * removeListener drops only the first occurrence.
     */
    public void addListener(Refreshable refresh){
        refreshables.add(refresh);
    }

    public void removeListener(Refreshable refresh){
        refreshables.remove(refresh);
    }
    
    /**
     * The size is applied as both preferred and minimum size only for a TreeViewDialog view, but
     * it is always stored for getComponentSize and getContainerSize.
     */
    public void setComponentSize(Dimension size){
        if(view instanceof TreeViewDialog){
            ((TreeViewDialog)view).setPreferredSize(size);
            ((TreeViewDialog)view).setMinimumSize(size);
        }
        preferredSize = size;
    }
    
    public Dimension getContainerSize(){
        return getComponentSize();
    }

    public Dimension getComponentSize(){
        return preferredSize;
    }
        
    public void setDispatcher(ExportListener disp){
        dispatcher = disp;
    }
    
    public ExportListener getDispatcher(){
        return dispatcher;
    }
    
    /**
     * Printing uses the ExportFormat from setPrintSource plus title and view name, while
     * exportItem uses the TreePrintHandler from setExportProvider plus title; both go through the
     * current dispatcher.
     */
    void printComponent(Component source, TreeNode2 parent) {
        dispatcher.export(exportFormat, source, parent, title, viewName);
    }

    void exportItem(TreeNode2 parent) {
        dispatcher.export(printHandler, parent, title);
    }

	void showHelp() {
		// The view is cast to Window to parent the help display, with the topic last passed to
		// setHelpTopic.
		PoseidonRuntime.getInstance().getService(PHelp.class).showHelp((Window)getView(), helpTopic);
	}
	 
    /**
     * Depth-first walk that keeps existing listeners; nodes that are not TreeItems are skipped
     * along with everything below them.
     */
    private void initItems(TreeNode2[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof TreeItem) {
                TreeItem item = (TreeItem)items[i];
                if(item.getListener() == null){
                    item.setListener(new FileExporter());
                }
                try{
                    if(item.getChildren() != null){
                        initItems(item.getChildren());
                    }
                }catch(UnsupportedOperationException ex){
                    Logger log = Logger.getLogger(getClass());
					log.trace(traceMessage);
                }
             }
        }
    }
    
    @Override
    public void processEvent(EventObject event){
        // Any PoseidonEvent subtype triggers disposal; invokeLater defers it until the current
        // event-thread work has finished.
        if (event instanceof PoseidonEvent) {
            if(getView() instanceof TreeViewDialog){
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run(){
                        dispose2();
                    }
                });
            }
        }
    }

    // strings are stored masked and unmasked when the class is loaded
    private static String decode(String masked) {
        // Character i is XORed with one of five fixed values chosen by i % 5, so index 7 uses the
        // case 2 value; applying it twice restores the input, and intern returns the pooled
        // instance.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 73;
                    break;
                case 3:
                    mask = 51;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    private TreeModel2 treeModel;
    private String viewName;
	private String title;
	private ExportFormat exportFormat;
	private TreePrintHandler printHandler;
	private String helpTopic;
    /**
     * Listeners that are notified once per registration when the controller is disposed.
     */
    private Vector<Refreshable> refreshables;
    private ExportListener dispatcher;
    private Dimension preferredSize;
	/**
	 * Computed once at class load and logged when a child lookup is unsupported.
	 */
	private static final String traceMessage = decode("");

}
