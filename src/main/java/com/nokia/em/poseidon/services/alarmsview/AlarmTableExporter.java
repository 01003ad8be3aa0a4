package com.nokia.em.poseidon.services.alarmsview;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.util.helper.PageHelper;
import com.nokia.em.poseidon.util.helper.PageHelperAware;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AlarmTableExporter implements AlarmExporter, PageHelperAware
{
    private PageHelper helper;
    private String title;
    private PrintWriter writer;
    private int[] columnWidths;

    private static AlarmTableExporter instance = new AlarmTableExporter();

    private static final String staticText;
    private static final String[] strings;

    private ResourceNode messages = LocalizerFactory.getInstance().getResources(this.getClass());
    private Map<String, List<String>> columnValues;
    private int tableWidth;

    static
    {
        staticText = decode("");

        String[] encoded = new String[] {
            "\\t/FQCx1B\rQi.Q", "Bx P\u0010^", "\\t/FQCx1B\rQi.Q", "\\t/FQCx1B\rQi.Q",
            "Ue1L\rD32V\u0012]|3Z", "Ue1L\rD3 O\u001eBp2", "\\t/FQCx1B\rQi.Q", "Ue1L\rD3/L\u001e\\|3N\u000c",
            "Ue1L\rD35J\u000b\\x", "Xx G\u001aB3\"L\u001bU", "Xx G\u001aB32L\nB~$", "Xx G\u001aB35F\u0007D",
            "Xx G\u001aB3$M\u001b", "Xx G\u001aB3(G", "Xx G\u001aB32W\u001eDh2", "Xx G\u001aB32W\u001eBi",
            "Xx G\u001aB35Z\u000fU", "Xx G\u001aB3(G", "Xx G\u001aB3\"L\u001bU", "Xx G\u001aB32L\nB~$",
            "Xx G\u001aB35F\u0007D", "Xx G\u001aB32W\u001eDh2", "Xx G\u001aB35Z\u000fU", "Xx G\u001aB3$M\u001b",
            "Xx G\u001aB32W\u001eBi", "Bx P\u0010^"
        };

        strings = new String[encoded.length];
        for(int i = 0;i < encoded.length;i++)
        {
            strings[i] = decode(encoded[i]);
        }
    }

    private AlarmTableExporter()
    {
        super();
    }

    public static AlarmTableExporter getInstance()
    {
        return instance;
    }

    // Decodes the obfuscated string constants.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for(int i = 0;i < chars.length;i++)
        {
            int mask;
            switch(i % 5)
            {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    public void export(OutputStream out, List<Alarm> alarms, String title, AlarmFlags af, boolean immediate)
    {
        measureColumns(alarms);
        tableWidth = computeTableWidth();

        open(out, messages.getString((strings[8])));
        helper = new PageHelper(this);

        writeSummary(alarms);

        if(immediate)
        {
            writer.println(messages.getString((strings[7])));
            writer.println();
        }
        else
        {
            writeHeader(tableWidth);
        }

        for(Alarm a: alarms)
        {
            writeAlarmRow(a);
        }

        writer.println();
        finishOutput();
        writer.flush();
        writer.close();
    }

    private void writeAlarmRow(Alarm alarm)
    {
        writer.print(padCell(0, alarm.getId()));
        writer.print(padCell(1, AlarmTexts.getStartTimeText(alarm)));
        writer.print(padCell(2, alarm.getSource()));
        writer.print(padCell(3, alarm.getType()));
        writer.print(padCell(4, AlarmTexts.getStatusText(alarm)));
        writer.print(padCell(5, AlarmTexts.getEndTimeText(alarm)));
        writer.print(padCell(6, alarm.getCode() + (" ") + (alarm.getCodeText() != null ? alarm.getCodeText() : "")));

        String description = (alarm.getAdditionalText() == null ? "" : alarm.getAdditionalText());

        String descriptions[] = description.split(System.getProperty((strings[0])));

        String reason[] = new String[0];

        int reasonColumn = -1;

        writer.print(padCell(7, descriptions[0]));
        int column = 8;
        for(String key: columnValues.keySet())
        {
            if(alarm.getAttributes().containsKey(key) == false) writer.print(padCell(column, (""))); else
            {
                if(key.equals((strings[1])) == true)
                {
                    String tmpReason = (alarm.getAttributes().get(key) == null ? "" : (String) alarm.getAttributes().get(key));
                    reason = tmpReason.split(System.getProperty((strings[2])));
                    writer.print(padCell(column, reason[0]));
                    reasonColumn = column;
                }
                else
                {
                    writer.print(padCell(column, (String) alarm.getAttributes().get(key)));
                }
            }

            column++;
        }

        writeCellLines(descriptions, 7, reason, reasonColumn);

        writer.println();
    }

    private void writeCellLines(String[] cell1, int cell1ColumnStart, String[] cell2, int cell2ColumnStart)
    {
        boolean isMulti1 = (cell1.length - 1 > 0);
        boolean isMulti2 = (cell2.length - 1 > 0);

        if(isMulti1 && isMulti2 == false)
        {
            writeWrappedLines(cell1, cell1ColumnStart, 1);
            return;
        }
        else if(isMulti1 == false && isMulti2)
        {
            writeWrappedLines(cell2, cell2ColumnStart, 1);
            return;
        }

        int line = 1;
        while(true)
        {
            if(line < Math.min(cell1.length, cell2.length))
            {
                writer.println();

                int spaces = 0;
                for(;spaces < sumColumnWidths(cell1ColumnStart);spaces++)
                {
                    writer.print(" ");
                }

                writer.print(padCell(cell1ColumnStart, cell1[line]));

                spaces = sumColumnWidths(cell1ColumnStart + 1);
                for(;spaces < sumColumnWidths(cell2ColumnStart);spaces++)
                {
                    writer.print(" ");
                }


                writer.print(padCell(cell2ColumnStart, cell2[line]));
                ++line;
            }
            else break;
        }

        if(cell1.length > cell2.length) 
        {
            writeWrappedLines(cell1, cell1ColumnStart, line);
            return;
        }			

        writeWrappedLines(cell2, cell2ColumnStart, line);
    }

    private void writeWrappedLines(String[] cell1, int cellColumnStart, int line)
    {
        for(int i = line;i < cell1.length;i++)
        {
            writer.println();

            int spaces = 0;
            for(; spaces < sumColumnWidths(cellColumnStart);spaces++)
            {
                writer.print(" ");
            }

            writer.print(padCell(cellColumnStart, cell1[i]));
        }
    }

    private int sumColumnWidths(int columnCount)
    {
        int widths = 0;

        for(int i = 0;( i < columnCount ) && ( columnCount <= columnWidths.length );i++)
        {
            widths += columnWidths[i];
        }

        return widths;
    }

    private void writeHeader(int tableWidth)
    {
        writer.print(padCell(0, messages.getString((strings[13]))));
        writer.print(padCell(1, messages.getString((strings[15]))));
        writer.print(padCell(2, messages.getString((strings[10]))));
        writer.print(padCell(3, messages.getString((strings[16]))));
        writer.print(padCell(4, messages.getString((strings[14]))));
        writer.print(padCell(5, messages.getString((strings[12]))));
        writer.print(padCell(6, messages.getString((strings[9]))));
        writer.print(padCell(7, messages.getString((strings[11]))));

        int column = 8;
        for(String key: columnValues.keySet())
        {
            writer.print(padCell(column, key));
            column++;
        }

        writer.println();

        for(int tmpLen = 0;tmpLen < tableWidth;tmpLen++)
        {
            writer.print(("-"));
        }

        writer.println();
    }

    private int computeTableWidth()
    {
        return sumColumnWidths(columnWidths.length);
    }

    private String padCell(int column, String text)
    {
        String currentText = (text == null ? "" : text);
        StringBuilder builder = new StringBuilder();

        builder.append(currentText);

        int widthDiff = columnWidths[column] - currentText.length();

        for(int i = 0;i < widthDiff;i++)
        {
            builder.append(" ");
        }

        return builder.toString();
    }

    private void writeSummary(List<Alarm> list)
    {
        String[] summaryData = new String[] {messages.getString((strings[4])), list.size() > 0 ? MessageFormat.format(messages.getString((strings[5])), AlarmTexts.joinDistinctNames(list)) : ""};

        helper.printHeader(summaryData);
    }

    private void finishOutput()
    {
        helper.printFooter();
    }

    private void measureColumns(List<Alarm> alarms)
    {
        Map<String, List<String>> customColumns = new LinkedHashMap<String, List<String>>();

        for(Alarm a: alarms)
        {
            Iterator<String> itr = a.getAttributes().keySet().iterator();
            while(itr.hasNext())
            {
                String key = itr.next();

                if(customColumns.containsKey(key))
                {
                    List<String> keyValues = customColumns.get(key);
                    keyValues.add((String) a.getAttributes().get(key));
                }
                else
                {
                    List<String> values = new ArrayList<String>();
                    values.add((String) a.getAttributes().get(key));

                    customColumns.put(key, values);
                }
            }
        }

        columnValues = customColumns;

        columnWidths = new int[8 + customColumns.keySet().size()];
        columnWidths[0] = messages.getString((strings[17])).length();
        columnWidths[1] = messages.getString((strings[24])).length();
        columnWidths[2] = messages.getString((strings[19])).length();
        columnWidths[3] = messages.getString((strings[22])).length();
        columnWidths[4] = messages.getString((strings[21])).length();
        columnWidths[5] = messages.getString((strings[23])).length();
        columnWidths[6] = messages.getString((strings[18])).length();
        columnWidths[7] = messages.getString((strings[20])).length();

        int column = 8;
        for(String key: customColumns.keySet())
        {
            int currentWidth = key.length();

            for(String value: customColumns.get(key))
            {
                if(value == null) continue;
                if(key.equals((strings[25]))) currentWidth = Math.max(currentWidth, maxLineWidth(value));
                else currentWidth = Math.max(currentWidth, value.length());
            }

            columnWidths[column] = currentWidth + 3;

            column++;
        }

        for(Alarm a: alarms)
        {
            measureAlarm(a);
        }

        padColumnWidths();
    }

    private void padColumnWidths()
    {
        // Only the fixed columns; custom columns are padded when measured.
        for(int i=0; i<8; i++)
        {
            columnWidths[i] += 3;
        }
    }

    private void measureAlarm(Alarm alarm)
    {
        measureCell(0, alarm.getId());
        measureCell(1, AlarmTexts.getStartTimeText(alarm));
        measureCell(2, alarm.getSource());
        measureCell(3, alarm.getType());
        measureCell(4, AlarmTexts.getStatusText(alarm));
        measureCell(5, AlarmTexts.getEndTimeText(alarm));
        measureCell(6, alarm.getCode() + (" ") + (alarm.getCodeText() != null ? alarm.getCodeText() : ""));

        String information = (alarm.getAdditionalText() == null ? "" : alarm.getAdditionalText());

        measureCell(7, information);
    }

    private void measureCell(int column, String text)
    {
        String[] cellLines = (text == null ? null : text.split(System.getProperty((strings[6]))));

        if(cellLines == null) return;

        int lines = 0;
        for(int i = 0;i < cellLines.length;i++)
        {
            if(lines < cellLines[i].length()) lines = cellLines[i].length();
        }

        columnWidths[column] = Math.max(columnWidths[column], lines);
    }

    public void open(OutputStream os, String title)
    {
        writer = new PrintWriter(os);
        this.title = title;
    }

    @Override
    public PrintWriter getWriter()
    {
        return writer;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    private int maxLineWidth(String cellData)
    {
        String[] lines = cellData.split(System.getProperty((strings[3])));

        int lineLen = 0;
        for(int l = 0;l < lines.length;l++)
        {
            if(lineLen < lines[l].length()) lineLen = lines[l].length();
        }

        return lineLen;
    }
}
