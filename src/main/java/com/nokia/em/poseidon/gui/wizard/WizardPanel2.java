package com.nokia.em.poseidon.gui.wizard;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.wizard.WizardPage2;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.WidgetPanel;
import com.nokia.widgets.icons.IconConstants;
import com.nokia.widgets.icons.Icons;
import com.nokia.widgets.infotip.InfoTip;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.layout.RowLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel showing the wizard name, the current step and a scrollable row
 * of step icons.
 */
public class WizardPanel2 extends WidgetPanel {

    /** Width of one step in pixels. */
    public static final int STEP_WIDTH = 16;

    
    private class ScrollAction implements ActionListener
    {
        Point target;

        int direction;

        /**
         * @param target target location to scroll to
         */
        public void setTarget( final Point target )
        {
            this.target = target;
        }

        /**
         * @param direction the direction to scroll to
         */
        public void setDirection( final int direction )
        {
            this.direction = direction;
        }

        public void actionPerformed( final ActionEvent e )
        {
            
            Point p = viewport.getViewPosition();
            Point next = new Point( p );
            
            switch( direction )
            {
                case DIRECTION_LEFT:
                {
                    next.x -= SCROLL_STEP;
                    if( p.x > this.target.x && next.x >= 0 )
                    {
                        p.x -= SCROLL_STEP;
                    }
                    else
                    {
                        scrollTimer.stop();
                        p.x = snapLeft( p.x );
                        viewport.setViewPosition( p );
                        return;
                    }
                    
                    break;
                }
                case DIRECTION_RIGHT:
                {
                    next.x += SCROLL_STEP;
                    final int maxX = viewport.getView().getWidth() - viewport.getViewRect().width;
                    if( p.x < this.target.x && next.x <= maxX )
                    {
                        p.x += SCROLL_STEP;
                    }
                    else
                    {
                        scrollTimer.stop();
                        p.x = snapRight( p.x );
                        viewport.setViewPosition( p );
                        return;
                    }

                    break;
                }
            }
            

            viewport.setViewPosition( next );
        }
    }

    /** Indicates that the step panel should be scrolled left. */
    public static final int DIRECTION_LEFT = -1;

    /** Indicates that the step panel should be scrolled right. */
    public static final int DIRECTION_RIGHT = 1;

    public static final int DIRECTION_NONE = 0;
    
    /** Pixels to scroll at one event. */
    public static final int SCROLL_STEP = 3;

    /** Time between scroll events in ms. */
    public static final int TIMER_DELAY = 30;

    

    /** Height of the panel. */
    public static final int PREFERRED_HEIGHT = 37;

    public static final String DISPLAY_NAME;

    public static class NameLabel extends FormLabel{

        private static final long serialVersionUID = 1L;

        /**
         * @param fixedWidth the fixedWidth to set
         */
        public void setFixedWidth( int fixedWidth )
        {
            this.fixedWidth = fixedWidth;
        }
        
        
        @Override
        public Dimension getPreferredSize()
        {
            final Dimension size = super.getPreferredSize();
            final int width = (fixedWidth != 0) ? fixedWidth : size.width;
            return new Dimension( width, size.height );
        }

        private int fixedWidth;
        
        private static final String COMPONENT_NAME = decode( "" );
        
        public NameLabel()
        {
            super();
            setName(COMPONENT_NAME);
            setLabelType(WidgetConstants.LABEL_TYPE_NAME);
            setOffsetForeground(null);

            setForeground(TEXT_COLOR);
        }

        /** Decodes a string stored in encoded form. */
        private static String decode( String encoded )
        {
            char[] chars = encoded.toCharArray();
            for( int i = 0; i < chars.length; i++ )
            {
                int key;
                switch( i % 5 )
                {
                    case 0:
                        key = 55;
                        break;
                    case 1:
                        key = 17;
                        break;
                    case 2:
                        key = 36;
                        break;
                    case 3:
                        key = 7;
                        break;
                    default:
                        key = 65;
                        break;
                }
                chars[ i ] = (char)( chars[ i ] ^ key );
            }
            return new String( chars ).intern();
        }
    }
    
    
    private final ResourceNode translator;

    private final List stepLabels;

    private final WidgetPanel stepPanel;

    private final JViewport viewport;

    /** Timer used for scrolling. */
    private final Timer scrollTimer;

    private final ScrollAction scrollAction;

    /** The label component containing the panel name. */
    private final FormLabel titleLabel;

    /** List used in the popup of the wizard index. */
    private final StepList stepList;
    
    private final StepList scfList;

    /** Arrow used to scroll left. */
    private final Icon leftIcon;

    /** Arrow used to scroll right. */
    private final Icon rightIcon;

    /** Label containing the name of the current page. */
    private final NameLabel nameLabel;

    /** Description of the current step. */
    private final FormLabel descriptionLabel;

    private final InfoTip contentTip;

    private final InfoTip listTip;

    /** The arrow used to scroll left.*/
    private final FormLabel leftArrow;

    /** The arrow used to scroll right.*/
    private final FormLabel rightArrow;

    private final WidgetPanel titleRow;

    private final FormLabel statusLabel;

    private final Box trailingSpacer;

    private final Box leadingSpacer;

    /** Text color of the name and description labels.*/
    private static final Color TEXT_COLOR = 
        Color.decode( decode( "[\u000634*N\u0006" ) );

    private JScrollPane scrollPane;

    /**
     * Creates WizardPanel.
     * In addition to panel components it also initializes scrolling timer
     * which is used to scroll the panel. 
     * 
     * @param panelName Name of the current wizard panel.
     * @param displayName The descriptive name of a panel.
     * @param helpAction The help action associated with the panel. 
     * This can be null in case there is no help for a panel.
     */
    public WizardPanel2(String panelName, String displayName, Action helpAction)
    {
        super();
        final boolean progressCancelled = WizardController.progressCancelled;

        setLayout(new  BoxLayout(this, BoxLayout.X_AXIS));
        this.translator = 
            LocalizerFactory.getInstance().getResourceNode(this.getClass());
        
        // Initialize the scrolling timer. It will run the scrollAction with 
        // certain intervals to scroll the pages to the left or to the right.
        scrollAction = new ScrollAction();
        scrollTimer = new Timer( TIMER_DELAY, scrollAction );
        scrollTimer.setRepeats( true );

        // First the label for the name of the panel.
        titleLabel = new FormLabel();

        titleLabel.setBorder( new EmptyBorder( 2, 6, 2, 12 ) );
        if( panelName != null )
        {
            titleLabel.setName( panelName );
        }

        // Then the panel for the labels shown on the wizard list
        WidgetPanel listBorder = new WidgetPanel(
                new RowLayout( 2, 1, 1, 0 ) );

        FormLabel nameText = FormLabel.createNameLabel( displayName );
        nameText.setName( displayName );
        this.statusLabel = FormLabel.createStatusLabel();
        
        titleRow = new WidgetPanel();
        titleRow.setBorder(BorderFactory.createEmptyBorder( 2, 0 ,0, 0 ));
        titleRow.setLayout( new BoxLayout( titleRow, BoxLayout.X_AXIS ));
        
        titleRow.add( nameText );
        titleRow.add( statusLabel );
        
        
        nameLabel = new NameLabel();
        listBorder.add( nameLabel );

        add( titleLabel );
        add( titleRow );
        
        leadingSpacer = Box.createHorizontalBox();
        leadingSpacer.setPreferredSize( new Dimension(50,1));
        leadingSpacer.setMinimumSize( new Dimension(5,1));
        add( leadingSpacer);

        scfList = new StepList();
        listTip = new InfoTip( scfList );
        listTip.setTipLocation( new Point( -10, 
                listTip.getPreferredSize().height ) );
        listTip.setIcon( Icons.getInfoIcon() );
        add( listTip );
        
        trailingSpacer = Box.createHorizontalBox();
        trailingSpacer.setPreferredSize( new Dimension(50,1));
        trailingSpacer.setMinimumSize( new Dimension(5,1));
        add( trailingSpacer);
        
        add( listBorder );
        
        Box wizardContentSpacer  = Box.createHorizontalBox();
        wizardContentSpacer.setPreferredSize( new Dimension(100,1));
        wizardContentSpacer.setMinimumSize( new Dimension(10,1));
        add( wizardContentSpacer );
        
        add( Box.createGlue() );
        
        descriptionLabel = new FormLabel();
        descriptionLabel.setForeground( TEXT_COLOR );
        add( descriptionLabel );
        
        add( Box.createHorizontalStrut( 18 ) );
        stepList = new StepList();
        scrollPane = new JScrollPane(stepList, 
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBackground(Color.WHITE);
        scrollPane.setBorder(null);
        contentTip = new InfoTip( scrollPane );
        contentTip.getTipPanel().setBackground( Color.WHITE );
        contentTip.setTipLocation( new Point( -5, 
                contentTip.getPreferredSize().height ) );

        add( contentTip );

        leftArrow = new FormLabel( IconConstants.EMPTY_ICON );
        leftArrow.setBorder(new EmptyBorder(0, 0, 0, 2));

        leftIcon = translator.getImageIcon( KEYS[ 3 ]);

        rightArrow = new FormLabel( IconConstants.EMPTY_ICON );
        rightArrow.setBorder(new EmptyBorder(0, 2, 0, 5));
        rightIcon = translator.getImageIcon( KEYS[ 2]);
        
        add(leftArrow);
        stepPanel = new WidgetPanel();
        stepPanel.setLayout( new BoxLayout( stepPanel, BoxLayout.X_AXIS ));
        viewport = new JViewport(){

            @Override
            public Dimension getMaximumSize()
            {
                return stepPanel.getPreferredSize();
            }
            
        };
        viewport.setView( stepPanel );
        
        viewport.addChangeListener(new ChangeListener(){

            public void stateChanged( final ChangeEvent e )
            {
                leftArrow.setIcon(canScrollLeft() ? leftIcon : IconConstants.EMPTY_ICON);
                rightArrow.setIcon(canScrollRight() ? rightIcon : IconConstants.EMPTY_ICON);
                // Remove the offset to fit exact number of steps
                if(viewport != null && viewport.getSize() != null)
                {
                    int width = viewport.getSize().width;
                    int height = viewport.getSize().height;
                    if(width > 0 && width % STEP_WIDTH > 0)
                    {
                       int newWidth = width /  STEP_WIDTH * STEP_WIDTH;
                       viewport.setSize(newWidth, height);
                    }
                }
                repaint();
            }
            
        });
        
        stepLabels = new ArrayList();
        
        add( viewport );
        
        add(rightArrow);
        
        if( helpAction != null )
        {
            PoseidonRuntime.getInstance().getService( PHelp.class).addContextSensitiveHelpAction( this, helpAction);
        }

        Localizer l = LocalizerRegistry.getLocalizer(KEYS[1 ]);
        l.setResourceBundle( translator );
        l.register( new SwingComponentLocalizer( this ));
        
        if( progressCancelled )
        {
            NamedThread.instanceCount++;
        }
    }
    
    public void setStatusText( String text )
    {
        statusLabel.setText( text );
    }
    
    /**
     * Removes all the steps from the panel.
     */
    public void reset()
    {
        stepPanel.removeAll();
        stepLabels.clear();
        scfList.clear();
        stepList.clear();
    }

    public void setWizardNameVisible( boolean visible )
    {
        titleRow.setVisible( visible );
        trailingSpacer.setVisible( visible );
    }
    
    /**
     * Currently does nothing.
     * @param visible ignored
     */
    public void setHelpButtonVisible(boolean visible)
    {
    }
    

    /** @return the preferred size of the panel. */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        return new Dimension( d.width, PREFERRED_HEIGHT );
    }

    /** 
     * Shows the description of a wizard step on the panel.
     * 
     * @param wizardStep the wizard step
     */
    protected void showStep(final WizardPage2 wizardStep)
    {
        if(wizardStep == null)
        {
            return;
        }
        String title = wizardStep.getTitle();
        
        int currentStep = wizardStep.getStepNumber();
        int totalSteps =
            wizardStep.getWizard().getStepCount();
        
        
        if( totalSteps == 1 ){
            
            setStepInfo( false, title, "" );
        
            if(WizardController.progressCancelled){
                setStepInfo( true, title, 
                    MessageFormat.format( translator.getString( KEYS[ 4 ]),
                            new String[]{String.valueOf( currentStep ), 
                                         String.valueOf( totalSteps ) } ));
            }
        }
        else{
            String currentStepText = 
                MessageFormat.format( translator.getString( KEYS[ 4 ]),
                  new String[]{String.valueOf( currentStep ), 
                               String.valueOf( totalSteps ) } );
            
            setStepInfo( true, title, currentStepText );
        }
        
        if( !isStepVisible( currentStep ) )
        {
            int visibility = getStepVisibility( currentStep );
            final int visibleSteps = getVisibleStepCount();
            // Scroll by a page towards the step when more than one step fits in view
            if( visibleSteps > 1 )
            {
                scrollBy( visibility * (visibleSteps - 1) );
                
                if(!WizardController.progressCancelled){
                    return;
                }
            }
            
            scrollToStep(currentStep);
                                
            
        }
    }

    protected void setStepInfo( boolean visible, String title, 
            String description )
    {
        nameLabel.setText( title );
        descriptionLabel.setText( description );
        viewport.setVisible(visible);
        leftArrow.setVisible(visible);
        rightArrow.setVisible(visible);
        contentTip.setEnabled(visible);
        
    }
    
    protected void setTipEnabled( boolean enable )
    {
        listTip.setEnabled( enable );
    }
    
    protected void setStepIcon( WizardPage2 page, 
                                ButtonStyle style,
                                boolean active )
    {

        int stepIndex = page.getStepNumber();
        
        if( stepIndex <=0 )
        {
            return;
        }
        
        JLabel currentStepLabel = (JLabel)stepLabels.get( stepIndex - 1 );
        
        if( !active )
        {
            currentStepLabel.setIcon( style.inactiveIcon );
            if(!WizardController.progressCancelled){
                stepList.setStepStyle( stepIndex, style );
                return;
            }
        }

        // Create a separate image instance for the active icon.
        Image img = style.activeIcon.getImage();
        Image nimg = Toolkit.getDefaultToolkit().createImage( img.getSource());

        ImageIcon animIcon = new ImageIcon( nimg );
        currentStepLabel.setIcon(animIcon);
        animIcon.setImageObserver( currentStepLabel );
        
        // set the icon
        stepList.setStepStyle( stepIndex, style );
        
    }
    
    public void setSCFNames( List<String> names )
    {
        boolean skipFirstCheck = WizardController.progressCancelled;
        if( names != null )
        {
            for( Iterator<String> i = names.iterator(); skipFirstCheck || i.hasNext(); skipFirstCheck = false )
            {
                scfList.addText( i.next() );
            }
        }
    }
    
    protected StepList getStepList(){
        return stepList;
    }
    
    protected JScrollPane getScrollPane(){
        return scrollPane;
    }

    protected void scrollToStep( int stepIndex )
    {
        if( stepIndex < 1 )
        {
            return;
        }
        
        JLabel comp =
            (JLabel)stepLabels.get( stepIndex - 1 );
        
        Rectangle b = comp.getBounds();
        
        int x = Math.min(b.x, viewport.getView().getWidth() - 
                viewport.getViewRect().width);
        
        if(x >= 0){
            viewport.setViewPosition( new Point( x, b.y ) );
            viewport.repaint();
        }


    }
    
        
    /** 
     * Adds a step in the wizard panel. The step is added as image component
     * with a tool tip describing the step.
     * 
     * @param page the wizard page of the step
     * @param style the step style
     */
    protected void addStep(WizardPage2 page, 
                           ButtonStyle style)
    {
        JLabel label = new JLabel(style.inactiveIcon);
        label.setToolTipText(getStepTooltip( page ));
        stepPanel.add(label);
        stepLabels.add(label);
        stepList.addStep( getStepTitle( page ), style);
    }
    
    /** @return the label showing the name of the current page */
    protected NameLabel getNameLabel(){
      return nameLabel;  
    } 

    private boolean canScrollLeft(){
        return (int)viewport.getViewPosition().getX() >= STEP_WIDTH;
    }
    
    private boolean canScrollRight(){
        
        return viewport.getViewRect().getX() + 
            viewport.getViewRect().getWidth()   < 
            viewport.getView().getWidth() - 8;
    }
    

    /**
     * Scrolls the wizard panel horizontally by the provided number of steps.
     * @param steps Number of steps to scroll the panel.
     */
    private void scrollBy( int steps )
    {
        Point p = viewport.getViewPosition();
        p.x += steps * STEP_WIDTH;
        int direction = (steps < 0) ? DIRECTION_LEFT : DIRECTION_RIGHT;
        scrollAction.setTarget( p);
        scrollAction.setDirection( direction );
        scrollTimer.start();
    }

    /**
     * Finds out if a certain step in the panel is outside of current viewport.
     * @param stepNumber number of the step.
     * @return negative number if a step that is over to left in respect to 
     * current view, positive number if step is over to the right or zero if 
     * view is already on the step.
     */
    private int getStepVisibility( int stepNumber )
    {
        Rectangle b = ((JComponent)stepLabels.get( stepNumber - 1 )).getBounds();
        
        if (b.x < viewport.getViewRect().x)
        {
            return DIRECTION_LEFT;
        }
        else if (b.x + b.width > viewport.getViewRect().x + 
                                 viewport.getViewRect().width)
        {
            return DIRECTION_RIGHT;
        }
        else
        {
            return DIRECTION_NONE;
        }
    }

    /**
     * Calculates how many steps can be fully included in current view.
     * 
     * @return the number of visible steps
     */
    private int getVisibleStepCount()
    {
        return viewport.getViewRect().width / STEP_WIDTH;
    }

    /**
     * Finds the step under x coordinate and compute the new x coordinate.
     * 
     * @param x  x coordinate to find the step under it
     * @return  the computed x coordinate
     */
    private int snapLeft(final int x)
    {
        int stepX = x;
        boolean skipFirstCheck = WizardController.progressCancelled;
        for( Iterator i = stepLabels.iterator(); skipFirstCheck || i.hasNext(); skipFirstCheck = false )
        {
            Rectangle b = ((JComponent)i.next()).getBounds();
            if(x >= b.x && x < b.x + b.width)
            {
                stepX = b.x;
                break;
            }
        }
        return stepX;
    }

    /**
     * Finds the step at right side of x coordinate and compute the new x coordinate.
     * 
     * @param x  x coordinate to find the step under right side of it
     * @return  the computed x coordinate
     */
    private int snapRight(int x)
    {
        int stepX = x;
        int width = viewport.getViewRect().width;
        x += width;
        boolean skipFirstCheck = WizardController.progressCancelled;
        for( Iterator i = stepLabels.iterator(); skipFirstCheck || i.hasNext(); skipFirstCheck = false )
        {
            Rectangle b = ((JComponent)i.next()).getBounds();
            if(x >= b.x && x < b.x + b.width)
            {
                stepX = b.x + b.width - width;
                break;
            }
        }
        return stepX;
    }

    /**
     * Checks is a step visible fully in the viewport.
     * 
     * @param step  the step index. It start from 1.
     * @return  true if visible; false otherwise
     */
    private boolean isStepVisible(int step)
    {
        if(step < 1)
        {
            return false;
        }
        JComponent comp = (JComponent) stepLabels.get(step - 1);
        return viewport.getViewRect().intersection(comp.getBounds()).equals(
                    comp.getBounds());
    }

    
    protected String getStepTooltip( WizardPage2 page )
    {
        final int total = page.getWizard().getStepCount();
        return MessageFormat.format( translator.getString( KEYS[ 5 ] ),
           new String[]{String.valueOf( page.getStepNumber() ),
                       String.valueOf( total ),
                       page.getTitle() } );
    }
    
    protected String getStepTitle( WizardPage2 page )
    {
        return MessageFormat.format( translator.getString( KEYS[ 0 ] ),
                        new String[]{String.valueOf( page.getStepNumber() ),
                        page.getTitle() } );
    }

    /** Decodes a string stored in encoded form. */
    private static String decode( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for( int i = 0; i < chars.length; i++ )
        {
            int key;
            switch( i % 5 )
            {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[ i ] = (char)( chars[ i ] ^ key );
        }
        return new String( chars ).intern();
    }
    
    private static final String[] KEYS =
        new String[]
            {
                decode( "\u000bD`r2\u0016Qhg" ),
                decode( "\u000bGll{" ),
                decode( "\u000bD`r2\u0019BwmkVBlet\u000c" ),
                decode( "\u000bD`r2\u0019BwmkV\\`dh" ),
                decode( "\u000bD`r2\u001b_plh" ),
                decode( "\u000bD`r2\u000cYqny" )
            };

    static{
        DISPLAY_NAME = decode( "" );
    }
}
