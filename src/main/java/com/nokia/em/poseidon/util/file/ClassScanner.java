/*
 * Walks each element of a path list read from a system property and loads the classes of one
 * package found there. An element ending in one suffix is opened as a jar, and its entries are
 * matched against the slash form of the package name. Any other element is treated as a directory,
 * and only files directly inside its package folder are taken. Each match is loaded through a new
 * URLClassLoader rooted at the element, and names containing '$' are skipped. The static block
 * decodes the constants at class initialization, so every scan sees them decoded.
 */
package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarException;
import java.util.jar.JarFile;

/**
 * Loads the classes of a package found in the jar files and directories
 * listed in a system property.
 */
public final class ClassScanner
{
    /**
     * Decoded constants by index: the property key, the jar-entry suffix, the file suffix, the jar
     * error message prefix and the jar path suffix.
     */
    private static final String[] strings;

    private ClassScanner()
    {
    }

    /**
     * findClasses
     * 
     * @param packageName
     * @return List
     * @throws Exception
     */
    @SuppressWarnings( "unchecked" )
    public static List<Class> findClasses( final String packageName ) throws Exception
    {
        // A null package name returns this list empty instead of throwing.
        List<Class> classes = new ArrayList<Class>();
        if ( packageName != null )
        {
            // For example, a.b becomes a/b, which is the form used in jar entry names and
            // directory paths.
            String path = packageName.replace( '.', '/' );
            // If the property is absent, the empty default gives the tokenizer no elements, so an
            // empty list is returned.
            String classpath = System.getProperty( strings[0], "" );
            StringTokenizer tokenizer = new StringTokenizer( classpath, File.pathSeparator );
            while ( tokenizer.hasMoreTokens() )
            {
                String pathElement = tokenizer.nextToken();
                File directoryOrJar = new File( pathElement );
                // The branch is chosen by the ending of the path text alone.
                if ( directoryOrJar.getPath().endsWith( strings[4] ) )
                {
                    JarFile jar;
                    try
                    {
                        jar = new JarFile( directoryOrJar );
                    }
                    catch ( final Exception ex )
                    {
                        // Any failure to open the jar is rethrown as a JarException naming its
                        // absolute path, with the original exception kept as its cause.
                        JarException incomprehensible =
                            new JarException( new StringBuilder( strings[3] ).append( directoryOrJar.getAbsolutePath() ).toString() );
                        incomprehensible.initCause( ex );
                        throw incomprehensible;
                    }
                    for ( Enumeration en = jar.entries(); en.hasMoreElements(); )
                    {
                        JarEntry entry = ( JarEntry ) en.nextElement();
                        String entryname = entry.getName();
                        // The check is a prefix match, so it also takes entries of subpackages and
                        // of packages whose names start with the same text.
                        if ( entryname.startsWith( path ) && entryname.endsWith( strings[1] ) )
                        {
                            URLClassLoader classloader = new URLClassLoader( new URL[]
                            {
                                directoryOrJar.toURL()
                            } );
                            // For example, a/b/C.class becomes a.b.C. The cut index comes from
                            // entryname, which has the same length as the replaced string.
                            String classname = entryname.replace( '/', '.' ).substring( 0, entryname.lastIndexOf( '.' ) );
                            if ( !classname.contains( "$" ) )
                            {
                                Class newclass = classloader.loadClass( classname );
                                classes.add( newclass );
                            }
                            // Each matching entry has its own loader, and it is closed even when
                            // the name was skipped.
                            classloader.close();
                        }
                    }
                    try
                    {
                        if ( jar != null )
                        {
                            jar.close();
                        }
                    }
                    catch ( Exception e )
                    {
                        throw e;
                    }
                }
                else
                {
                    // For example, element /x with path a/b gives /x/a/b.
                    File dir = new File( new StringBuilder( String.valueOf( directoryOrJar.getPath() ) ).append( '/' ).append( path ).toString() );
                    try
                    {
                        if ( !dir.exists() )
                        {
                            // An element without the package folder adds nothing, and the loop
                            // moves on to the next token.
                            continue;
                        }
                    }
                    catch ( Exception e )
                    {
                        throw e;
                    }
                    File[] files = dir.listFiles();
                    // listFiles returns null when the path is not a readable directory.
                    if ( files != null )
                    {
                        for ( File file : files )
                        {
                            if ( file.getPath().endsWith( strings[2] ) )
                            {
                                // The file name is cut at its last '.' (char code 46), so C.class
                                // in package a.b gives a.b.C.
                                String classname =
                                    new StringBuilder( String.valueOf( packageName ) ).append( "." ).append(
                                        file.getName().substring( 0, file.getName().lastIndexOf( 46 ) ) ).toString();
                                if ( !classname.contains( "$" ) )
                                {
                                    // The loader is rooted at the element and not at the package
                                    // folder, so the fully qualified name resolves.
                                    URLClassLoader classloader = new URLClassLoader( new URL[]
                                    {
                                        directoryOrJar.toURL()
                                    } );
                                    Class newclass = classloader.loadClass( classname );
                                    classloader.close();
                                    classes.add( newclass );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Classes are listed in path-element order, then in jar-entry or directory-listing order.
        return classes;
    }
    
    static
    {
        String[] encoded =
        {
            "**fSu#'qA(n;qF3", "n(|S(3", "n(|S(3", "", "n!q@"
        };
        strings = new String[encoded.length];
        for ( int i = 0; i < encoded.length; ++i )
        {
            strings[i] = decode( encoded[i] );
        }
    }

    // Reverses the XOR masking applied to the string constants.
    private static String decode( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; ++i )
        {
            int mask;
            // The mask cycles every five characters, so characters 0 and 5 use the same mask. XOR
            // with the same mask again gives back the input.
            switch ( i % 5 )
            {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 50;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = ( char ) ( chars[i] ^ mask );
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String( chars ).intern();
    }
}
