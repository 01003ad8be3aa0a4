package com.nokia.em.poseidon.util.xml;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Maps an XML document onto Java beans. Each element becomes an object of the class mapped to
 * its name, or else of the class in the default package named like the element with a capital
 * first letter. Attributes are set through setters (String, int, long, boolean, char, double
 * or a type with a String constructor). An element with only text is made with the String
 * constructor of its class, or set as a String through the parent's setter of that name. Child
 * objects are added to a parent {@link Container} when they are components, else they are set
 * through the parent's setter named after the element (or after the child's class), or added
 * through its <code>add</code> method of that name.
 */
public class XmlLoader
{
    private static final Logger logger = Logger.getLogger( XmlLoader.class );

    private final String defaultPackage;

    private final Map<String, Class<?>> mappings = new LinkedHashMap<String, Class<?>>();

    private DocumentBuilderFactory factory;

    /**
     * @param defaultPackage the package of the classes of unmapped elements
     */
    public XmlLoader( String defaultPackage )
    {
        this.defaultPackage = defaultPackage;
    }

    /**
     * Maps an element name onto the class its elements become.
     */
    public void mapElement( String elementName, Class<?> type )
    {
        mappings.put( elementName, type );
    }

    /**
     * Sets up the XML parser: no validation, no namespaces, comments and blanks ignored.
     */
    public void configure()
    {
        factory = DocumentBuilderFactory.newInstance();
        factory.setValidating( false );
        factory.setNamespaceAware( false );
        factory.setIgnoringComments( true );
        factory.setIgnoringElementContentWhitespace( true );
    }

    /**
     * Loads and initialises the mapped classes, so that the first document is read without delay.
     */
    public void load()
    {
        for ( Class<?> type : mappings.values() )
        {
            try
            {
                Class.forName( type.getName(), true, type.getClassLoader() );
            }
            catch ( ClassNotFoundException e )
            {
                logger.error( "Cannot load " + type.getName(), e );
            }
        }
    }

    /**
     * Reads the document at the URL into beans.
     *
     * @return the object of the root element
     * @throws Exception if the document cannot be read or an element cannot be mapped
     */
    public Object parse( URL url ) throws Exception
    {
        if ( factory == null )
        {
            configure();
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document;
        InputStream in = url.openStream();
        try
        {
            document = builder.parse( in, url.toExternalForm() );
        }
        finally
        {
            in.close();
        }
        return build( document.getDocumentElement() );
    }

    /**
     * Reads the document at the URL into beans.
     *
     * @return the object of the root element
     * @throws Exception if the document cannot be read or an element cannot be mapped
     */
    public Object load( URL url ) throws Exception
    {
        return parse( url );
    }

    private Object build( Element element ) throws Exception
    {
        Class<?> type = classOf( element.getTagName() );
        String text = textOf( element );
        Object bean = null;
        if ( text != null && text.length() > 0 )
        {
            Constructor<?> c = stringConstructor( type );
            if ( c != null )
            {
                bean = c.newInstance( text );
            }
        }
        if ( bean == null )
        {
            bean = type.getDeclaredConstructor().newInstance();
        }
        NamedNodeMap attributes = element.getAttributes();
        for ( int i = 0; i < attributes.getLength(); i++ )
        {
            Node a = attributes.item( i );
            if ( !setProperty( bean, a.getNodeName(), a.getNodeValue() ) )
            {
                logger.warn( "No setter for attribute " + a.getNodeName() + " of " + type.getName() );
            }
        }
        NodeList children = element.getChildNodes();
        for ( int i = 0; i < children.getLength(); i++ )
        {
            if ( children.item( i ) instanceof Element )
            {
                addChild( bean, ( Element ) children.item( i ) );
            }
        }
        return bean;
    }

    private void addChild( Object bean, Element child ) throws Exception
    {
        String name = child.getTagName();
        String text = textOf( child );
        if ( text != null && !mappings.containsKey( name ) && child.getAttributes().getLength() == 0
            && setProperty( bean, name, text ) )
        {
            return;
        }
        Object value = build( child );
        if ( bean instanceof Container && value instanceof Component )
        {
            ( ( Container ) bean ).add( ( Component ) value );
            return;
        }
        String simpleName = value.getClass().getSimpleName();
        for ( String method : new String[] { "set" + capitalize( name ), "set" + simpleName, "add" + capitalize( name ),
            "add" + simpleName } )
        {
            Method m = findMethod( bean.getClass(), method, value.getClass() );
            if ( m != null )
            {
                m.invoke( bean, value );
                return;
            }
        }
        throw new IllegalArgumentException( "Cannot add <" + name + "> to " + bean.getClass().getName() );
    }

    private Class<?> classOf( String elementName ) throws ClassNotFoundException
    {
        Class<?> type = mappings.get( elementName );
        if ( type != null )
        {
            return type;
        }
        String className = capitalize( elementName );
        if ( defaultPackage != null && defaultPackage.length() > 0 )
        {
            className = defaultPackage + "." + className;
        }
        return Class.forName( className );
    }

    /**
     * @return the trimmed text of an element that has no child elements, else null
     */
    private static String textOf( Element element )
    {
        NodeList children = element.getChildNodes();
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < children.getLength(); i++ )
        {
            Node n = children.item( i );
            if ( n.getNodeType() == Node.ELEMENT_NODE )
            {
                return null;
            }
            if ( n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE )
            {
                sb.append( n.getNodeValue() );
            }
        }
        return sb.toString().trim();
    }

    private static Constructor<?> stringConstructor( Class<?> type )
    {
        try
        {
            return type.getConstructor( String.class );
        }
        catch ( NoSuchMethodException e )
        {
            return null;
        }
    }

    /**
     * Calls the one-argument setter of the property with the value converted to its type.
     *
     * @return false if the bean has no setter of that name taking a type the value converts to
     */
    private static boolean setProperty( Object bean, String property, String value ) throws Exception
    {
        String setter = "set" + capitalize( property );
        for ( Method m : bean.getClass().getMethods() )
        {
            if ( m.getName().equals( setter ) && m.getParameterTypes().length == 1 )
            {
                Object arg;
                try
                {
                    arg = convert( m.getParameterTypes()[0], value );
                }
                catch ( NumberFormatException e )
                {
                    arg = null;
                }
                if ( arg != null )
                {
                    m.invoke( bean, arg );
                    return true;
                }
            }
        }
        return false;
    }

    private static Object convert( Class<?> type, String value ) throws Exception
    {
        if ( type == String.class || type == Object.class )
        {
            return value;
        }
        if ( type == int.class || type == Integer.class )
        {
            return Integer.valueOf( value.trim() );
        }
        if ( type == long.class || type == Long.class )
        {
            return Long.valueOf( value.trim() );
        }
        if ( type == boolean.class || type == Boolean.class )
        {
            return Boolean.valueOf( value.trim() );
        }
        if ( type == double.class || type == Double.class )
        {
            return Double.valueOf( value.trim() );
        }
        if ( ( type == char.class || type == Character.class ) && value.length() == 1 )
        {
            return Character.valueOf( value.charAt( 0 ) );
        }
        Constructor<?> c = stringConstructor( type );
        return c == null ? null : c.newInstance( value );
    }

    private static Method findMethod( Class<?> type, String name, Class<?> argType )
    {
        for ( Method m : type.getMethods() )
        {
            if ( m.getName().equals( name ) && m.getParameterTypes().length == 1
                && m.getParameterTypes()[0].isAssignableFrom( argType ) )
            {
                return m;
            }
        }
        return null;
    }

    private static String capitalize( String name )
    {
        return name.length() == 0 ? name : Character.toUpperCase( name.charAt( 0 ) ) + name.substring( 1 );
    }
}
