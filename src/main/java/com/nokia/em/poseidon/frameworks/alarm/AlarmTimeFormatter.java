package com.nokia.em.poseidon.frameworks.alarm;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.widgets.text.DateFormats;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class AlarmTimeFormatter
{
    private static DateFormat nowFormat;
    private static DateFormat dateFormat;

    private static ResourceNode messages;

    static
    {
        dateFormat = DateFormats.createDateFormat();
        nowFormat = DateFormats.createDateFormat();
        messages = LocalizerFactory.getInstance().getResourceNode( AlarmTimeFormatter.class );
    }

    /**
     * Private constructor to disallow instantiation of static utility class.
     */
    private AlarmTimeFormatter() 
    {
    }
    
    
    /**
     * Set the format which is to be used.
     * 
     * @param format the format
     */
    synchronized public static void setDateFormat( DateFormat format )
    {
        dateFormat = format;
        nowFormat = (DateFormat) dateFormat.clone();
        nowFormat.setCalendar( java.util.Calendar.getInstance( messages.getLocale() ) );
    }

    public static DateFormat getDateFormat()
    {
        return dateFormat;
    }

    public static void setMessages( ResourceNode theMessages )
    {
        messages = theMessages;
    }

    /**
     * Formats the string according to the set format. On a calendar it is localized so
     * that the time zone will match that of local time. 
     * 
     * @param calendar the calendar containing the UTC field members that need to be 
     * reconfigured for the local time zone. 
     * @return the string formatted according the set date format.
     */ 	
    synchronized public static String formatDate( Calendar calendar )
    {
        if ( null == calendar || null == dateFormat )
        {
            return "";
        }

        dateFormat.setCalendar( calendar );
        Object[] arguments = new Object[]{ dateFormat.format( calendar.getTime() ) };
        try
        {	
	        return MessageFormat.format( 
	            messages.getString( strings[3] ), 
	            arguments 
	            );
        }
        catch ( Exception e )
    	{
    	    return "";
    	}
    }

    /**
     * Returns the local current time formatted according the set date format.
     */
    synchronized public static String formatNow()
    {
        return nowFormat.format( new Date( System.currentTimeMillis() ) );
    }


    /**
     * Formats the string without localization (uses the calendar as is, without
     * adjustments). 
     * 
     * @param calendar the calendar.
     * @return the date string without adjustments to time zones.
     */     
    synchronized public static String formatRawDate( Calendar calendar )
    {
        if ( null == calendar )
        {
            return "";
        }

        dateFormat.setCalendar( calendar );
        return dateFormat.format( calendar.getTime() );
    }

    /**
     * Formats the raw offset of the given time zone as hours and minutes.
     * If tz is null the time zone of the date format is used instead.
     * A daylight text is appended if the zone is currently in daylight time.
     * 
     * @param tz TimeZone object for which offset is calculated
     * @return the localized offset string
     */     
    synchronized public static String formatGmtOffset(TimeZone tz) 
    {
         String MINUS = "-";
         String PLUS  = "+";
         String ZERO  = "0";
         // *** TimeZone ***
         if ( tz == null ) tz = dateFormat.getTimeZone();
         // *** rawoffset;
         long totalMillis = tz.getRawOffset();
         String sign = PLUS;
         if (totalMillis < 0) { totalMillis = -totalMillis; sign = MINUS;}
         Date dd = new Date(totalMillis);
         Calendar dc = Calendar.getInstance(TimeZone.getTimeZone(strings[1])); dc.setTime(dd);
         int hours = dc.get(Calendar.HOUR_OF_DAY);
         String hh = hours<10 ? ZERO+String.valueOf(hours) : String.valueOf(hours);
         int minutes = dc.get(Calendar.MINUTE);
         String mm = minutes<10 ? ZERO+String.valueOf(minutes) : String.valueOf(minutes);
         
         String txt = messages.getString(strings[0]);
         String daylightZone = "";
         if (tz.inDaylightTime(dateFormat.getCalendar().getTime())) 
            daylightZone = " "+messages.getString(strings[2]);
         return " "+txt+" "+ sign +hh+ mm + daylightZone;
    }    
    private static final String[] strings = { "gmt", "GMT", "daylight", "date.pattern" };
}
