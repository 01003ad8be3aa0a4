package com.nokia.em.poseidon.services.alarmsview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.print.CompositeElement;
import com.nokia.em.poseidon.frameworks.print.Header;
import com.nokia.em.poseidon.frameworks.print.Header.Alignment;
import com.nokia.em.poseidon.frameworks.print.PagePaginator;
import com.nokia.em.poseidon.frameworks.print.PrintLabel;
import com.nokia.em.poseidon.frameworks.print.PrintTable;
import com.nokia.em.poseidon.frameworks.print.ReportBuilder;

/**
 * PrintView for Alarms.
 *  
 */
public class AlarmsPrintView extends PagePaginator 
implements AlarmsDataReceiver, PrintLabel {

	private ResourceNode messages;
	private String title;
	private List<String> extraColumns;
	private ReportBuilder printer;
	private List<Alarm> alarms = Collections.synchronizedList(new ArrayList<Alarm>());
	private JTable table;
	private static final Alignment alignment;
	private boolean includeHeader;

	private static final String[] labels;

	static final int BASE_COLUMN_COUNT = 8;

	static
	{
		String[] s = new String[11];
		alignment = Alignment.CENTER;
		s[0] = decode("1\\q\u0006Ao@w\u0009Y \\u\u001b");
		s[1] = decode("1\\q\u0006AoZq\u001cY$");
		s[2] = decode("1\\q\u0006AoOt\u0009G,]");
		s[3] = decode(")Ky\u000cP3\u0000l\rM5");
		s[4] = decode(")Ky\u000cP3\u0000k\u0007@3M}");
		s[5] = decode(")Ky\u000cP3\u0000q\u000c");
		s[6] = decode(")Ky\u000cP3\u0000k\u001cT5[k");
		s[7] = decode(")Ky\u000cP3\u0000l\u0011E$");
		s[8] = decode(")Ky\u000cP3\u0000k\u001cT3Z");
		s[9] = decode(")Ky\u000cP3\u0000{\u0007Q$");
		s[10] = decode(")Ky\u000cP3\u0000}\u0006Q");
		labels = s;
	}

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(final String text)
	{
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 65;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 24;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 53;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor
	 * 
	 * @param alarms - A List of Alarm Objects to Print
	 * @param title - not used
	 * @param flags - not used
	 * @param includeHeader - Determines whether the header is printed instead of the alarms table
	 * 
	 */
	public AlarmsPrintView(final List<Alarm> alarms, final String title, final AlarmFlags flags, final boolean includeHeader) 
	{
		this.alarms.addAll(alarms);
		this.includeHeader = includeHeader;

		messages = LocalizerFactory.getInstance().getResourceNode(this.getClass());

		printer = new ReportBuilder(this);

		this.title = messages.getString(labels[1]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nokia.em.poseidon.services.alarmsview.AlarmsDataReceiver#setAlarms(java.util.List)
	 */
	@Override
	public void setAlarms(final List<Alarm> alarms) 
	{
		this.alarms.clear();
		this.alarms.addAll(alarms);
	}


	/**
	 * Prints the Report
	 * 
	 * @see com.nokia.em.poseidon.frameworks.print.PagePaginator#print()
	 */
	@Override
	public void print() {
		printReport();
	}

	/**
	 * builds the header for the report
	 */
	@Override
	public CompositeElement buildHeader() 
	{

		final StringBuilder buffer = new StringBuilder();

		buffer.append(AlarmTexts.joinDistinctNames(alarms));

		if (buffer.length() > 0)
		{
			buffer.append(" ");
			buffer.append(messages.getString(labels[2]));
		}
		final Header reportTitle = new Header(buffer.toString(), this);
		reportTitle.setAlignment(alignment);

		// add the title header
		printer.addLine(reportTitle);

		return printer.buildReportWithCopies(1);
	}

	/**
	 * Builds the printed report.
	 */
	private void printReport() 
	{

		appendElement(buildHeader());

		// add the header elements
		if (includeHeader)
		{
			// create the title for the report
			addElement(new Header(messages.getString(labels[0]), this));

			addElement(getPrintable());
		}
		else
		{
			// construct the table
			synchronized (alarms)
			{
				buildTable();
			}

			addElement(getPrintable());
		}


	}

	/**
	 * Builds the alarms table and adds it to the page.
	 */
	private void buildTable() 
	{
		collectExtraColumns();

		final String[] columnNames = new String[BASE_COLUMN_COUNT + extraColumns.size()];

		columnNames[0] = messages.getString(labels[5]);
		columnNames[1] = messages.getString(labels[8]);
		columnNames[2] = messages.getString(labels[4]);
		columnNames[3] = messages.getString(labels[7]);
		columnNames[4] = messages.getString(labels[6]);
		columnNames[5] = messages.getString(labels[10]);
		columnNames[6] = messages.getString(labels[9]);
		columnNames[7] = messages.getString(labels[3]);

		int col = BASE_COLUMN_COUNT;
		for (String columnHeading : extraColumns)
		{
			columnNames[col++] = columnHeading;
		}

		// build the row array
		final String[][] rows = new String[alarms.size()][columnNames.length];

		for (int row = 0; row < alarms.size(); row++)
		{
			rows[row] = buildRow(alarms.get(row));
		}

		// finally apply it to the table
		table = new JTable(rows, columnNames);

		final PrintTable page = new PrintTable(table.getModel(), this);
		page.setHeaderVisible(true);
		page.setSeparatorVisible(true);
		page.setGridVisible( false );
		page.setColumnWidth( 90 );
		page.setPaddingBottom(5);
		page.setPaddingTop(2);
		page.setPaddingLeft(2);
		page.setPaddingRight(2);

		addElement(page);
		addElement(new Header( " ",this ));
	}

	private String[] buildRow(final Alarm alarm) 
	{
		final String[] row = new String[BASE_COLUMN_COUNT + extraColumns.size()];

		row[0] = alarm.getName();
		row[1] = AlarmTexts.getStartTimeText(alarm);
		row[2] = alarm.getSource();
		row[3] = alarm.getDescription();
		row[4] = AlarmTexts.getStatusText(alarm);
		row[5] = AlarmTexts.getEndTimeText(alarm);
		row[6] = Long.valueOf(alarm.getNumber()).toString() + " " + (alarm.getNumberText() != null ? alarm.getNumberText(): "");
		row[7] = (alarm.getAdditionalInfo() == null ? "" : alarm.getAdditionalInfo());

		int column = BASE_COLUMN_COUNT;
		for (String columnHeading : extraColumns)
		{
			if (alarm.getAttributes().containsKey(columnHeading))
			{
				row[column] = (String)alarm.getAttributes().get(columnHeading);
			}

			column++;
		}

		return row;
	}

	private CompositeElement getPrintable()
	{
		return printer.buildAlternateReport();
	}

	private void collectExtraColumns() 
	{
		extraColumns = new ArrayList<String>();

		for (Alarm alarm : alarms)
		{
			for (String key : alarm.getAttributes().keySet())
			{
				if (!extraColumns.contains(key))
				{
					extraColumns.add(key);
				}
			}
		}		
	}

	/* (non-Javadoc)
	 * @see com.nokia.em.poseidon.frameworks.print.PrintLabel#getText()
	 */
	@Override
	public String getText() {
		return title;
	}

	/* (non-Javadoc)
	 * @see com.nokia.em.poseidon.frameworks.print.PrintLabel#getAlignment()
	 */
	@Override
	public Alignment getAlignment() {
		return alignment;
	}

}
