package com.nokia.em.poseidon.frameworks.raml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

import com.nokia.em.poseidon.util.file.FileHelper;

/**
 * XmlModelLoader parses XML input and passes the document to handleDocument
 */
public abstract class XmlModelLoader extends AbstractNode {

    @Override
    protected abstract void prepare();

    private static final long serialVersionUID = -6184684963223646800L;

    /**
     * First constant
     */
	public static final String firstConstant = decode("");

    /**
     * Second constant
     */
	public static final String secondConstant = decode("");
    
    /**
     * Third constant
     */
	public static final String thirdConstant = decode("");

    /**
     * Decodes an obfuscated string constant
     * 
     * @param s	Encoded string
     * @return Decoded string
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Load the specified file
     * 
     * @param path	File name
     * @throws Exception	Any exception
     */
    public void loadFromPath(String path) throws Exception, SAXException, IOException {
    	prepare();
        DocumentBuilder db;
        Document doc = null;
        db = createBuilder();
		try {
			doc = db.parse(path);
		} catch (MalformedURLException ex) {
			// retry
			doc = db.parse(new File(path).toURI().toString());
		} catch (FileNotFoundException ex) {
			FileInputStream fis = new FileInputStream(path);
			doc = db.parse(fis);
			FileHelper.closeQuietly(fis);
		}
		this.handleDocument(doc);
    }
    
    public void process(Document doc) throws Exception {
    	prepare();
    	this.handleDocument(doc);
    }

    /**
     * Load the specified input stream
     * 
     * @param i	InputStream
     * @throws Exception	Any exception
     */
    public void loadFromStream(InputStream i) throws Exception, SAXException, IOException {
    	prepare();
        DocumentBuilder db;
        Document doc = null;
        db = createBuilder();
    	doc = db.parse(i);
		this.handleDocument(doc);
    }
    
    /**
     * Load the specified file object
     * 
     * @param file	Input File
     * @throws Exception	Any exception
     */
    public void loadFromFile(File file) throws Exception, SAXException, IOException {
    	prepare();
        DocumentBuilder db;
        Document doc = null;
        db = createBuilder();
		try {
			doc = db.parse(file);
		} catch (FileNotFoundException ex) {
			FileInputStream fis = new FileInputStream(file);
			doc = db.parse(fis);
			FileHelper.closeQuietly(fis);
		} 
		this.handleDocument(doc);
    }
    
    /**
     * Create the XML document builder
     * 
     * @return DocumentBuilder
     * @throws ParserConfigurationException	Parser configuration problem
     */
    protected DocumentBuilder createBuilder() throws ParserConfigurationException {
    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    	// external entities are not expanded
    	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	dbf.setXIncludeAware(false);
    	dbf.setExpandEntityReferences(false);
    	DocumentBuilder db = dbf.newDocumentBuilder();
    	db.setEntityResolver(createEntityResolver());
    	return db;
    }
    
    /**
     * Entity Resolver
     * 
     * @return	EntityResolver
     */
    protected EntityResolver createEntityResolver() {
    	return new DtdEntityResolver(this);
    }

    /**
     * Handle document
     * 
     * @param doc		Document
     */
    public abstract void handleDocument(Document doc);

}
