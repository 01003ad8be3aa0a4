package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.operation.OperationException;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.SnapshotItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the description of the snapshot: who saved it, when, why and on what system. The
 * elements are those of the beans in services.snapshot.desc, which SnapshotLoader reads back.
 */
public class PWriteDescOperation extends PSnapshotFileOperation {
	/** Name of the description file in a snapshot. */
	public static final String DESCRIPTION_FILE = "snapshot.xml";

	public PWriteDescOperation(String name, PSnapshotServiceImpl snapshotService) {
		super(name, snapshotService);
	}

	@Override
	public void invoke() throws OperationException {
		File file = new File(snapshotService.getSnapshotTempDir(), DESCRIPTION_FILE);
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("snapshotInfo");
			doc.appendChild(root);
			PoseidonRuntime runtime = PoseidonRuntime.getInstance();
			addText(root, "managerType", (String) runtime.getProperty("product.model"));
			addText(root, "managerShortName", (String) runtime.getProperty("product.name"));
			addText(root, "snapshotDescription", snapshotService.getSnapshotName());
			Runtime vm = Runtime.getRuntime();
			Element system = doc.createElement("systemDescription");
			setAttribute(system, "java", System.getProperty("java.version"));
			setAttribute(system, "locale", Locale.getDefault().toString());
			setAttribute(system, "cpu", System.getProperty("os.arch"));
			setAttribute(system, "os", System.getProperty("os.name") + " " + System.getProperty("os.version"));
			setAttribute(system, "path", System.getProperty("user.dir"));
			setAttribute(system, "availableMemory", String.valueOf(vm.freeMemory()));
			setAttribute(system, "totalMemory", String.valueOf(vm.totalMemory()));
			setAttribute(system, "driveInfo", String.valueOf(snapshotService.getSnapshotTempDir().getFreeSpace()));
			root.appendChild(system);
			addText(root, "userName", System.getProperty("user.name"));
			addText(root, "notes", snapshotService.getAdditionalInfo());
			addText(root, "savingDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			addText(root, "logCoverage", String.valueOf(snapshotService.getLevel()));
			List<String> modules = new ArrayList<String>();
			if (snapshotService.getSelectedItems() != null) {
				for (SnapshotItem item : snapshotService.getSelectedItems()) {
					modules.add(item.getName());
				}
			}
			addText(root, "moduleCoverage", String.join(",", modules));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			throw new OperationException("Cannot write the snapshot description " + file, e);
		}
	}

	private static void addText(Element parent, String name, String text) {
		if (text != null) {
			Element e = parent.getOwnerDocument().createElement(name);
			e.setTextContent(text);
			parent.appendChild(e);
		}
	}

	private static void setAttribute(Element element, String name, String value) {
		if (value != null) {
			element.setAttribute(name, value);
		}
	}
}
