package com.nokia.em.poseidon.services.alarmsview;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.alarm.AlarmTimeFormatter;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.widgets.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves texts for the columns of the Alarms Table.
 *  
 */
public final class AlarmTexts {

	private static final String[] labels;

	private static ResourceNode messages;


	static 
	{
		String[] s = new String[5];
		s[0] = decode(">p)w{>*)`z$r-");
		s[1] = decode(">p)w{>*+ok,v-g");
		s[2] = decode(">p)w{>*)`e#k?ok)c-g");
		s[3] = decode("9m%f (w<jc,p-g");
		s[4] = decode("9m%f (w<jc,p-g");
		labels = s;
		messages = LocalizerFactory.getInstance().getResourceNode(AlarmTexts.class);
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
				key = 77;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 72;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 14;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private AlarmTexts() {
		// utility class - no instantiation
	}

	/**
	 * Sets the localized messages.
	 * 
	 * @param messages
	 */
	public static void setMessages(final ResourceNode messages) {
		AlarmTexts.messages = messages;
	}

	/**
	 * Returns the status text of the alarm.
	 *
	 * @param alarm
	 * @return The string representation of the extended status for the selected alarm
	 */
	public static String getStatusText(final Alarm alarm) 
	{
		String result;

		if (alarm.isTerminated())
		{
			result = messages.getString(labels[1]);
		} 
		else if (alarm.isAcknowledged())
			{
				result = messages.getString(labels[2]);
			}
			else
			{
				result = messages.getString(labels[0]);
			}

		return result;
	}


	/**
	 * Returns a formatted start time for the selected alarm
	 * 
	 * @param alarm
	 * @return The string representation of the start time for the selected alarm
	 */
	public static String getStartTimeText(final Alarm alarm) 
	{
		String result = AlarmTimeFormatter.formatRawDate( alarm.getStartTime() );

		if ( ! "".equals ( result ) ) {
			result += " ";
			result += TextFormatter.format( alarm.getStartTime() );
			if (alarm.getStartTimeState()==1) {
				result += " ";
				result += messages.getString(labels[4]);
			}
		}

		return result;

	}

	/**
	 * Returns a formatted end time for the selected alarm
	 * 
	 * @param alarm
	 * @return The string representation of the end time for the selected alarm
	 */
	public static String getEndTimeText(final Alarm alarm) 
	{
		String result = AlarmTimeFormatter.formatRawDate( alarm.getEndTime() );
		
		if ( ! "".equals ( result ) ) {
			result += AlarmTimeFormatter.formatGmtOffset( alarm.getEndTime().getTimeZone() );
			if (alarm.getEndTimeState()==1) {
				result += " ";
				result += messages.getString(labels[3]);
			}
		}

		return result;
	}	

	public static String joinDistinctNames( List<Alarm> alarmsList ) {

		final List<String> distinctAlarmNames = new ArrayList<String>();

		final StringBuilder joinedAlarmNames = new StringBuilder();

		String separator = "";

		for (Alarm alarm : alarmsList )
		{
			final String alarmName = alarm.getName();

			if ( ! distinctAlarmNames.contains( alarmName ) ) {

				distinctAlarmNames.add( alarmName );
				joinedAlarmNames.append( separator );
				separator=", ";
				joinedAlarmNames.append( alarmName );

			}

		}

		return joinedAlarmNames.toString();

	}


}
