package com.nokia.em.poseidon.frameworks.alarm;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An alarm raised through the alarm service and shown in the alarms view.
 * <p>
 * An alarm belongs to a group (its key, usually the object that raised it) and is told apart from
 * other alarms of the group by its name, id and source. Severity 0 is critical, 1 major, 2 minor
 * and 3 a warning. An alarm is active until it is cleared; a cleared alarm is history.
 * </p>
 * Some values are read under two names (the text export and the print view use different ones).
 */
public class Alarm
{
    /** Status of a cleared alarm */
    public static final int STATUS_CLEARED = 1;

    private final Object key;
    private final String name;
    private final int severity;
    private final String source;
    private final String text;

    private String id;
    private String type = "";
    private long code;
    private String codeText;
    private String helpTopic;
    private Object viewKey;

    private Calendar raiseTime;
    private Calendar clearTime;
    private Calendar schedule;
    private int startTimeState;
    private int endTimeState;
    private String raiseDetails;
    private String clearDetails;

    private boolean enabled = true;
    private int status;
    private boolean acknowledged;
    private boolean autoClear;

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private final Map<String, Object> properties = Collections.synchronizedMap( new HashMap<String, Object>() );

    /**
     * Creates an active alarm raised now.
     * 
     * @param key group of the alarm (e.g. the object raising it)
     * @param name name of the alarm
     * @param severity 0 critical, 1 major, 2 minor, 3 warning
     * @param source where the alarm comes from
     * @param text alarm text
     */
    public Alarm( Object key, String name, int severity, String source, String text )
    {
        this.key = key;
        this.name = name;
        this.severity = severity;
        this.source = source;
        this.text = text;
        this.raiseTime = Calendar.getInstance();
    }

    public Object getKey()
    {
        return key;
    }

    public String getName()
    {
        return name;
    }

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public int getSeverity()
    {
        return severity;
    }

    public String getSource()
    {
        return source;
    }

    /** The alarm type, also read as the description. */
    public String getType()
    {
        return type;
    }

    public void setType( String type )
    {
        this.type = type;
    }

    public String getDescription()
    {
        return getType();
    }

    public String getSummaryPrefix()
    {
        return name;
    }

    public String getSummaryText()
    {
        return text;
    }

    /** The alarm text, also read as the additional information. */
    public String getAdditionalText()
    {
        return text;
    }

    public String getAdditionalInfo()
    {
        return getAdditionalText();
    }

    /** The alarm code, also read as the number. */
    public long getCode()
    {
        return code;
    }

    public long getNumber()
    {
        return getCode();
    }

    public String getCodeText()
    {
        return codeText;
    }

    public String getNumberText()
    {
        return getCodeText();
    }

    public void setCode( long code, String codeText )
    {
        this.code = code;
        this.codeText = codeText;
    }

    public String getHelpTopic()
    {
        return helpTopic;
    }

    /** Key of the details view that shows this alarm, null for the default one. */
    public Object getViewKey()
    {
        return viewKey;
    }

    /** The time the alarm was raised, also read as the raised and the start time. */
    public Calendar getRaiseTime()
    {
        return raiseTime;
    }

    public Calendar getRaisedTime()
    {
        return getRaiseTime();
    }

    public Calendar getStartTime()
    {
        return getRaiseTime();
    }

    public Calendar getCalendar()
    {
        return getRaiseTime();
    }

    /**
     * The time the alarm was cleared, also read as the cleared and the end time; the schedule of a
     * cleared alarm when no clear time was given.
     */
    public Calendar getClearTime()
    {
        if ( null == clearTime && !isActive() )
        {
            return schedule;
        }
        return clearTime;
    }

    public Calendar getClearedTime()
    {
        return getClearTime();
    }

    public Calendar getEndTime()
    {
        return getClearTime();
    }

    public void setClearTime( Calendar clearTime )
    {
        this.clearTime = clearTime;
    }

    public Calendar getSchedule()
    {
        return schedule;
    }

    public void setSchedule( Calendar schedule )
    {
        this.schedule = schedule;
    }

    /** @return 1 when the start time is estimated */
    public int getStartTimeState()
    {
        return startTimeState;
    }

    /** @return 1 when the end time is estimated */
    public int getEndTimeState()
    {
        return endTimeState;
    }

    public String getRaiseDetails()
    {
        return raiseDetails;
    }

    public void setClearDetails( String clearDetails )
    {
        this.clearDetails = clearDetails;
    }

    public boolean isActive()
    {
        return enabled;
    }

    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }

    public void setStatus( int status )
    {
        this.status = status;
    }

    public boolean hasUnknownState()
    {
        return status < 0;
    }

    public boolean isAcknowledged()
    {
        return acknowledged;
    }

    public boolean isTerminated()
    {
        return !isActive();
    }

    public boolean isHistoric()
    {
        return !isActive();
    }

    /** @return true when the alarm service is to clear the alarm by itself after a while */
    public boolean isAutoClear()
    {
        return autoClear;
    }

    public void setAutoClear( boolean autoClear )
    {
        this.autoClear = autoClear;
    }

    /** Value of the first table column: the severity. */
    public Object getFirstColumnValue()
    {
        return Integer.valueOf( severity );
    }

    /** Value of the third table column: the source. */
    public Object getThirdColumnValue()
    {
        return source;
    }

    /** Value of the fourth table column: the alarm text. */
    public Object getFourthColumnValue()
    {
        return text;
    }

    /** Further named values of the alarm, in the order they were put; the values are strings. */
    public Map<String, Object> getAttributes()
    {
        return attributes;
    }

    /** Sets a property the views keep on the alarm (e.g. whether it is selected). */
    public void setProperty( String propertyName, Object value )
    {
        properties.put( propertyName, value );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        if ( !( obj instanceof Alarm ) )
        {
            return false;
        }
        Alarm other = (Alarm) obj;
        return same( key, other.key ) && same( name, other.name ) && same( id, other.id )
            && same( source, other.source );
    }

    @Override
    public int hashCode()
    {
        int result = 17;
        result = 31 * result + ( key == null ? 0 : key.hashCode() );
        result = 31 * result + ( name == null ? 0 : name.hashCode() );
        result = 31 * result + ( id == null ? 0 : id.hashCode() );
        result = 31 * result + ( source == null ? 0 : source.hashCode() );
        return result;
    }

    private static boolean same( Object a, Object b )
    {
        return a == null ? b == null : a.equals( b );
    }

    /** The alarm as one line of text: time, severity, source, name and text. */
    @Override
    public String toString()
    {
        return AlarmTimeFormatter.formatRawDate( raiseTime ) + " " + severity + " " + source + " " + name
            + " " + text;
    }
}
