package com.nokia.em.poseidon.frameworks.alarm;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

/**
 * The time zone text the alarms view puts after the alarm times.
 */
public class AlarmTimeFormatterTest
{
    @Test
    public void offsetIsSignedHoursAndMinutes()
    {
        assertEquals(" GMT +0530", AlarmTimeFormatter.formatGmtOffset(TimeZone.getTimeZone("GMT+05:30")));
        assertEquals(" GMT -0300", AlarmTimeFormatter.formatGmtOffset(TimeZone.getTimeZone("GMT-03:00")));
        assertEquals(" GMT +0000", AlarmTimeFormatter.formatGmtOffset(TimeZone.getTimeZone("UTC")));
    }
}
