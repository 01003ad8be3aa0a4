package com.nokia.em.poseidon.frameworks.raml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;

/**
 * Reads RAML files into a {@link ResourceTree} with a namespace-aware SAX parser and
 * {@link ModelXmlHandler}, keeps the metadata of the model, and writes the tree back
 * to a file.
 */
public class RamlLoader implements ModelStreamLoader, Listener {

	private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<raml version=\"2.0\" xmlns=\"raml20.xsd\">";
	private static final String FOOTER = "</raml>\n";

	private final Logger log = Logger.getLogger(getClass());
	private ResourceTree tree;
	private MetadataLoader metadata;

	/**
	 * Parses a RAML file.
	 * @param file the file
	 * @return the tree of its data block, or null when the file has none
	 * @throws IOException if the file cannot be read
	 * @throws SAXException if the file is not well-formed XML
	 */
	public ResourceTree load(File file) throws IOException, SAXException {
		try (InputStream in = new FileInputStream(file)) {
			parse(new InputSource(in));
		}
		return tree;
	}

	/**
	 * Parses a RAML stream; a stream that cannot be read or parsed is reported as
	 * an IllegalArgumentException.
	 */
	@Override
	public void load(InputStream i) {
		try {
			parse(new InputSource(i));
		} catch (IOException | SAXException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	private void parse(InputSource source) throws IOException, SAXException {
		tree = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(new ModelXmlHandler(this));
			reader.parse(source);
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		if (tree == null) {
			log.warn("no RAML data block found");
		}
	}

	/**
	 * Writes the tree as a RAML file.
	 * @param file destination
	 * @throws IOException if the file cannot be written
	 */
	public void save(File file) throws IOException {
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			out.write(HEADER);
			out.write(tree.toXml());
			out.write(FOOTER);
		}
	}

	@Override
	public boolean accepts(String extension, String contentType) {
		return "xml".equalsIgnoreCase(extension) || (contentType != null && contentType.contains("xml"));
	}

	/**
	 * Keeps the new tree and becomes its owner, so the metadata stays here.
	 */
	@Override
	public void onResourceTree(ResourceTree t) {
		tree = t;
		tree.setOwner(this);
	}

	@Override
	public void attachMetadata(MetadataLoader m) {
		metadata = m;
	}

	@Override
	public MetadataLoader getMetadata() {
		return metadata;
	}

	/**
	 * @return the tree of the last file loaded
	 */
	public ResourceTree getTree() {
		return tree;
	}
}
