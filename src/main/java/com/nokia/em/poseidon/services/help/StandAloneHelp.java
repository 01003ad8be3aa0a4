package com.nokia.em.poseidon.services.help;

import com.nokia.em.poseidon.util.WindowUtils;
import com.nokia.laf.AppLookAndFeel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.MalformedURLException;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Stand alone Help Viewer application.
 */
public class StandAloneHelp {
    private static final String[] strings;
    /**
     * Main method.
     * @param args contains argument Help Set file.
     */
    public static void main( String args[] ){
        StandAloneHelp sah = new StandAloneHelp();
        sah.installLookAndFeel();
        sah.showHelp( args[0] );
    }
    /**
     * Initialize and show Help.
     */
    public void showHelp(String hsUrl){
        try {
            // get HelpSet's URL
            URL url = HelpSet.findHelpSet(StandAloneHelp.class.getClassLoader(), hsUrl);
            // create a new HelpSet
            HelpSet hs = new HelpSet(StandAloneHelp.class.getClassLoader(), url);
            // create a new HelpBroker
            DefaultHelpBroker broker = new DefaultHelpBroker(hs);
            Font helpFont = UIManager.getFont(strings[1]);
            if (helpFont != null) {
                broker.setFont(helpFont);
            }
            // center
            Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension d = broker.getSize();
            broker.setLocation(new Point( (s.width-d.width)/2,
                                          (s.height-d.height)/2 ) );
            broker.setDisplayed(true);
            Window w = broker.getWindowPresentation().getHelpWindow();
            w.setMinimumSize(d);
            WindowUtils.resetScrollPanes(w);
            ImageIcon ii = loadIcon();
            if (ii != null) {
                w.setIconImage(ii.getImage());
            }
            broker.getWindowPresentation().getHelpWindow().addWindowListener(new ExitOnCloseListener(this));
        } catch( HelpSetException ee ){
            // say what the exception really is
            System.err.println( strings[0] + hsUrl );
            ee.printStackTrace();
        }
    }

    public ImageIcon loadIcon(){
        ImageIcon image = null;
        
        try{
            String hsHomePath = System.getProperty(strings[2]);
            if ( hsHomePath != null ){
                try{
                    URL helpImage = new URL(hsHomePath);
                    image = new ImageIcon(helpImage);
                }catch( MalformedURLException e ){
                    // not a URL, treat it as a file path
                    image = new ImageIcon( hsHomePath );
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return image;
    }

    private void installLookAndFeel() {
        try {
            UIManager.setLookAndFeel( new AppLookAndFeel() );
        } catch( Exception e ) {
        }
    }

    static {
        // decodes the obscured strings
        String[] temp = new String[3];
        String[] encoded = { "i\u001e\u0009\u000ckR\u001e\u0011\\%N\u000fE\u001a$T\u0015\u0001\\$O[\u0011\u0014.\u0001\u0018\u0009\u001d8R[\u0015\u001d?IAE", "m\u001a\u0007\u0019'\u000f\u001d\n\u0012?", "I\u001e\u0009\u000ceH\u0018\n\u0012" };
        int i;
        for(i = 0; i < temp.length; i++){
            char[] c = encoded[i].toCharArray();
            for(int j = 0; j < c.length; j++)
            {
                int mod = j%5;
                int newK = 75;
                switch(mod){
                    case 0: newK = 33; break;
                    case 1: newK = 123; break;
                    case 2: newK = 101; break;
                    case 3: newK = 124; break;
                    case 4: newK = 75; break;

                    default: break;
                }
                c[j] = (char) (c[j]^newK);
            }
            temp[i] = new String(c).intern();

        }
        strings = temp;

    }
}



/* vim: set ts=4 et sw=4 syntax=java: */
