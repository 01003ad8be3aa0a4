package com.nokia.em.poseidon.frameworks.i18n.resourcebuilders;

import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.frameworks.i18n.ResourceLookup;

/**
 * A Builder for <code>ImageIcon</code> images.
 *
 *
 */
public class ImageIconBuilder implements ResourceLookup
{
    private static final String message = "".intern();
    

    
    /**
     * {@inheritDoc} 
     * <p>Creates an <code>ImageIcon</code> resource.</p>
     */
    @Override
    public Object lookup(String name)
    {
        ImageIcon ico;
        
        // check for a resource relative to the implementation class
        URL url = resolveUrl(name);
        if(url!=null){
            return new ImageIcon(url);
        }
        ico = new ImageIcon(name);
            
        // check for unresolved resource
        if (ico.getIconWidth() == -1) {
            Logger.getLogger(this.getClass()).error(message+name);
            ico = null;
        }

        return ico;
    }

    /**
     * get the url of a resource with the same path as the implementing className
     * @param name the resource name
     * @return the resource url, or null if none is found
     */
    protected URL resolveUrl(String name){
        URL url = getClass().getResource(name);
        // fall back to the prefixed name
        if(url == null && !name.startsWith("/")){
            url = getClass().getResource("/"+name);
        }
        return(url);
    }
    


}
