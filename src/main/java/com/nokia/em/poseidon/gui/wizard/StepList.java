package com.nokia.em.poseidon.gui.wizard;

import com.nokia.laf.LafSettings;
import com.nokia.widgets.WidgetPanel;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.layout.StackLayout;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * A list used in the popup when clicking wizard step name.
 */
public class StepList
    extends WidgetPanel
{

    /** Labels of the steps in the list. */
    protected List steps;

    /** Default padding in the layout. */
    private static int PADDING = 6;

    /** A reference to the font. */
    protected Font font;

    /**
     * Creates a new StepList.
     */
    public StepList()
    {
        super();
        initLayout();
    }

    /** Clears the list. */
    public void clear()
    {
        removeAll();
        steps.clear();
    }

    /**
     * Adds a step to the list.
     * @param name The name of the step
     * @param style the style to use for the step
     */
    public void addStep( String name, ButtonStyle style )
    {
        FormLabel step =
            new FormLabel( name, style.disabledIcon, 0 );
        step.setFont( font.deriveFont( style.level ) );
        step.setForeground( style.accentColor );
        steps.add( step );
        add( step );
    }

    /**
     * Adds a title to the list.
     * @param name the name of the title
     */
    public void addTitle( String name )
    {
        if( name != null && !"".equals( name ))
        {
            FormLabel title =  FormLabel.createTitleLabel( name);
            title.setBorder( BorderFactory.createEmptyBorder( 4, 0, 0, 0 ) );
            add( title );
        }
    }

    public void addText( String text )
    {
        if( text != null && !"".equals( text ))
        {
            FormLabel title =  FormLabel.createTextLabel( text);
            title.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
            add( title );
        }
    }
    
    /**
     * Adds a caption to the list.
     * @param name the name of the caption
     */
    public void addCaption( String name )
    {
        if( name != null && !"".equals( name ))
        {
            FormLabel caption = new FormLabel( name );
            caption.setBorder( BorderFactory.createEmptyBorder( 4, 0, 0, 0 ) );
            caption.setFont( font );
            add( caption );
        }
    }

    /**
     * Sets the style of a step in the list.
     * @param index the index of the step
     * @param style the style
     */
    public void setStepStyle( int index, ButtonStyle style )
    {
        if( (index > 0) && (index <= steps.size()) )
        {
            FormLabel s = (FormLabel)steps.get( index - 1 );
            s.setIcon( style.disabledIcon );
            s.setForeground( style.accentColor );
            s.setFont( s.getFont().deriveFont( style.level ) );
            
        }
    }

    /** Initializes layout to the panel. */
    protected void initLayout()
    {
        setLayout( new StackLayout( 0, PADDING, PADDING, 
                PADDING ));
        
        font = LafSettings.getUserTextFont().
            deriveFont( 
                (float)( 12 + LafSettings.getFontDelta() ));
        
        steps = new ArrayList();
        
        setBackground( Color.white );
        setBorder( BorderFactory.createEmptyBorder( 1, 4, 4, 8 ) );
    }
}
