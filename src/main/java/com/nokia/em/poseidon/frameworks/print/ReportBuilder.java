package com.nokia.em.poseidon.frameworks.print;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.services.conninfo.ConnectionEvent;
import com.nokia.em.poseidon.services.conninfo.ConnectionEventFilter;
import com.nokia.em.poseidon.services.conninfo.ConnectionService;
import com.nokia.em.poseidon.services.conninfo.ConnectionState;
import com.nokia.widgets.text.TextFormatter;
import com.nokia.widgets.text.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReportBuilder {

	private String subject;
	private int copies = 0;
	private int blankLines = 0;
	private PrintLabel source;
	private List<Header> pendingLines = new ArrayList<Header>();
	private String headline = null;
	private String summary = null;
	private String headlineOverride = null;
	private String subtitleOverride = null;
	private String modelName;
	private String timestamp;
	private ConnectionService connectionService;

	private static final String[] STRINGS;

	static {
		String[] encoded = { "^\u0019\u001f", "\u0013[[*\n", "\u0008QQ+\u0009\u000c", "^\u0019\u001f", "^\u0019\u001f", "X" };
		STRINGS = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			STRINGS[n] = decode(encoded[n]);
		}
	}

	private static ResourceNode messages = LocalizerFactory.getInstance().getLocalizer(ReportBuilder.class);

	private String vendor;

	public ReportBuilder(PrintLabel report) {
		source = report;
		initialize();

	}

	// XOR-decodes a stored string with a five-value repeating key
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
			case 0:
				key = 126;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 79;
				break;
			default:
				key = 102;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	private void initialize() {
		connectionService = PoseidonRuntime.getInstance().getService(ConnectionService.class);
		this.vendor = messages.getString(STRINGS[2]);
		this.modelName = messages.getString(STRINGS[1]);
	}

	public void setHeadlineOverride(String s) {
		headlineOverride = s;
	}

	public CompositeElement buildReport() {
		Header container;
		CompositeElement xSource;

		headline = headlineOverride != null ? headlineOverride : defaultTitle();
		xSource = (CompositeElement) source;
		container = new Header(headline, xSource);

		container.setAlignment(source.getAlignment());

		return assembleReport(container, xSource);
	}

	private String defaultTitle() {
		return getSourceName() + " " + getModelName() + STRINGS[4] + getConnectionInfo() + STRINGS[3]
				+ currentTimestamp() + subjectSuffix();
	}

	public String headerLine() {
		return getSourceName() + " " + getModelName() + STRINGS[0] + getConnectionInfo();
	}

	public String footerLine() {
		return currentTimestamp() + " " + subjectSuffix();
	}

	public CompositeElement buildReportWithTitle(String subject) {
		this.subject = subject;
		return buildReport();
	}

	public CompositeElement buildReportWithCopies(int copies) {
		this.copies = copies;
		return buildReport();
	}

	public CompositeElement buildReportWithTitleAndCopies(String subject, int copies) {
		this.subject = subject;
		this.copies = copies;
		return buildReport();
	}

	public String subjectSuffix() {
		return subject == null ? "" : " " + this.subject;
	}

	public void addLine(Header line) {
		pendingLines.add(line);
	}

	public void setSubtitleOverride(String s) {
		subtitleOverride = s;
	}

	public CompositeElement buildAlternateReport() {
		Header container;
		CompositeElement xSource;
		summary = subtitleOverride != null ? subtitleOverride : vendor + " " + getSourceName() + " " + getModelName();

		xSource = (CompositeElement) source;
		container = new Header(summary, xSource);
		container.setAlignment(source.getAlignment());

		return assembleReport(container, xSource);
	}

	public CompositeElement buildAlternateReportWithSpacing(int spacing) {
		blankLines = spacing;
		return buildAlternateReport();
	}

	private CompositeElement assembleReport(Header container, CompositeElement xSource) {
		int flagValue = PrintElement.flag;
		CompositeElement report;
		Header header, footer;
		LineElement line, anotherLine;
		Header titleLine;
		// a set flag lets the layout fall through to the following variants
		boolean done = false;

		line = new LineElement(0, 1, 0, 0, xSource);
		anotherLine = new LineElement(0, 1, 0, 0, xSource);

		report = new CompositeElement(xSource);
		appendBlankLines(report, blankLines);

		report.add(line);
		if (container.fitToContainer(xSource)) {
			report.add(container);
			done = flagValue == 0;
		}
		if (!done) {
			header = new Header(headerLine(), xSource);
			header.setAlignment(source.getAlignment());

			if (header.fitToContainer(xSource)) {
				footer = new Header(footerLine(), xSource);
				footer.setAlignment(source.getAlignment());

				report.add(header);
				report.add(footer);
				done = flagValue == 0;
			}
			if (!done) {
				titleLine = new Header(getSourceName() + " " + getModelName(), xSource);
				titleLine.setAlignment(source.getAlignment());

				header = new Header(getConnectionInfo(), xSource);
				header.setAlignment(source.getAlignment());

				footer = new Header(footerLine(), xSource);
				footer.setAlignment(source.getAlignment());

				report.add(titleLine);
				report.add(header);
				report.add(footer);
			}
		}

		appendPendingLines(report, pendingLines);

		report.add(anotherLine);

		appendBlankLines(report, copies);
		return report;
	}

	private void appendPendingLines(CompositeElement report, List<Header> pendingLines) {
		Iterator<Header> i = pendingLines.iterator();
		if (PrintElement.flag != 0) {
			report.add(i.next());
			i.remove();
		}
		for (; i.hasNext();) {
			report.add(i.next());
			i.remove();
		}
	}

	private void appendBlankLines(CompositeElement report, int blankLines) {
		int i = 0;
		if (PrintElement.flag != 0) {
			report.add(new Header(" ", report));
			i++;
		}
		for (; i < blankLines; i++) {
			report.add(new Header(" ", report));
		}
	}

	private String getModelName() {
		return modelName;
	}

	private String currentTimestamp() {
		Date xDate = new Date(System.currentTimeMillis());
		timestamp = DateFormats.formatDate(xDate) + " " + TextFormatter.formatTimeZone(Calendar.getInstance().getTimeZone(), xDate);
		return timestamp;
	}

	public String getConnectionInfo() {
		ConnectionEvent xEvent = null;
		connectionService = PoseidonRuntime.getInstance().getService(ConnectionService.class);

		if (connectionService == null) {
			return "";
		}

		xEvent = connectionService.getLatestConnectionEvent(new ConnectionEventFilter(ConnectionState.CONNECTED));

		return xEvent == null ? "" : xEvent.getDescription();
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSourceName() {
		return source.getText().replace(STRINGS[5], "");
	}

	public String getHeadline() {
		return headline;
	}

	public String getSummary() {
		return summary;
	}

}
