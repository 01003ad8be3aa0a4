package com.nokia.em.poseidon.services.ui;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.operation.Operation;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry2;
import com.nokia.em.poseidon.services.ui.items.PoseidonCheckBoxMenuItem;
import com.nokia.em.poseidon.services.ui.items.PoseidonMenu;
import com.nokia.em.poseidon.services.ui.items.PoseidonMenuItem;
import com.nokia.em.poseidon.services.ui.items.PoseidonMenuSeparator;
import com.nokia.em.poseidon.services.ui.items.PoseidonRadioButtonMenuItem;
import com.nokia.em.poseidon.services.ui.items.PoseidonToggleToolButton;
import com.nokia.em.poseidon.services.ui.items.PoseidonToolBarSeparator;
import com.nokia.em.poseidon.services.ui.items.PoseidonToolButton;
import com.nokia.em.poseidon.services.ui.items.UI;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarServiceImpl;
import com.nokia.em.poseidon.util.file.ClassScanner;
import com.nokia.em.poseidon.util.xml.XmlLoader;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class UiConfigLoader
{
	protected XmlLoader xmlLoader;
    protected int       idCounter = 0;

    private static final String[] STRINGS = {
        decode( "" ), decode( "" ), decode( "f\u0016" ), decode( "g\u0010Lq\u000fv+Dy\u000fQ\n_b\u000c}" ), decode( "~\u001aEc" ),
        decode( "~\u001aEc0v\u000fJd\u0002g\u0010Y" ), decode( "a\u001eO\u007f\u000cQ\n_b\u000c}2Nx\u0016Z\u000bN{" ), decode( "y\u001e]w\u001b=\u000c\\\u007f\rt" ), decode( "g\u0010Dz!r\rxs\u0013r\rJb\u000ca" ), decode( "~\u001aEc*g\u001aF" ),
        decode( "p\u0017Nu\u0008Q\u0010S[\u0006}\nbb\u0006~" ), decode( "f\u0016" ), decode( "g\u0010Dz!f\u000b_y\r" )
    };

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0: mask = 19; break;
                case 1: mask = 127; break;
                case 2: mask = 43; break;
                case 3: mask = 22; break;
                default: mask = 99; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public UiConfigLoader()
    {
    	super();
    	xmlLoader = new XmlLoader( STRINGS[7] );
    	xmlLoader.mapElement( STRINGS[11], UI.class );
    	xmlLoader.configure();
    	xmlLoader.mapElement( STRINGS[9], PoseidonMenuItem.class );
    	xmlLoader.mapElement( STRINGS[4], PoseidonMenu.class );
    	xmlLoader.mapElement( STRINGS[5], PoseidonMenuSeparator.class );
    	xmlLoader.mapElement( STRINGS[8], PoseidonToolBarSeparator.class );
    	xmlLoader.mapElement( STRINGS[10], PoseidonCheckBoxMenuItem.class );
    	xmlLoader.mapElement( STRINGS[6], PoseidonRadioButtonMenuItem.class );
    	xmlLoader.mapElement( STRINGS[12], PoseidonToolButton.class );
    	xmlLoader.mapElement( STRINGS[3], PoseidonToggleToolButton.class );
    }
    
	public void load() 
    {
		xmlLoader.load();
    }
    
    public synchronized String loadUi(URL configFile)
    {
        String id = STRINGS[2] + idCounter ++;
        try
        {
        	Container ui = (Container) xmlLoader.parse( configFile );
        	parseComponent(ui, id);
            return id;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(STRINGS[0] + configFile + STRINGS[1], e);
        }
    }

    public void removeConfiguration2(String id)
    {
        MenuBarServiceImpl menuBarService = PoseidonRuntime.getInstance().getService(MenuBarServiceImpl.class);
        menuBarService.removeConfiguration(id);
        ToolBarServiceImpl toolBarService = PoseidonRuntime.getInstance().getService(ToolBarServiceImpl.class);
        toolBarService.removeConfiguration(id);
    }

    protected void parseComponent(Component component, String ownerName) throws Exception
    {
        if (component instanceof UI)
        {
        	ActionRegistry.getInstance().loadActions(((UI)component).getActionPackages());
        	ActionRegistry2.getInstance().scanPackages(((UI)component).getRulePackages());
            for (Component child : ((UI)component).getComponents())
            {
                parseComponent(child, ownerName);
            }
            invokeOperations((UI)component);
            return;
        }

        if (component instanceof JMenuBar)
        {
            PoseidonRuntime.getInstance().getService(MenuBarServiceImpl.class).parseMenus(component, ownerName);
            return;
        }

        if (component instanceof JToolBar)
        {
            PoseidonRuntime.getInstance().getService(ToolBarServiceImpl.class).parseToolBar(component, ownerName);
            return;
        }
    }
    
    private void invokePackageOperations(String path) throws Exception
    {
    	Iterator<Class> it = ClassScanner.findClasses(path).iterator();
    	while (it.hasNext())
    	{
    		Class clazz = it.next();
    		if (Operation.class.isAssignableFrom( clazz ))
    		{
                Operation o = (Operation) clazz.newInstance();
                o.invoke();
    		}
    	}
    }
    
    private void invokeOperations(UI ui) throws Exception
    {
    	for (String path : ui.getOperationPackages())
    	{
    		invokePackageOperations( path );
    	}
    }
}
