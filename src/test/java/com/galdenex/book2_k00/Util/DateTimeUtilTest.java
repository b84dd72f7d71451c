/*
 * Checks the day counts DateTimeUtil gives for an end date written as yyyyMMdd, against
 * java.time's count of days from today.
 */
package com.galdenex.book2_k00.Util;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

import org.junit.Test;

public class DateTimeUtilTest {

    @Test
    public void daysToAnEndDateInAMonthOfAnotherLength() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));   // whole days, with no summer time between
        try {
            LocalDate today = LocalDate.now();
            // the first of a month whose length differs from this month's
            LocalDate end = LocalDate.of(today.getYear() + 1, today.lengthOfMonth() == 31 ? 4 : 1, 1);
            String endDate = end.format(DateTimeFormatter.BASIC_ISO_DATE);
            long days = ChronoUnit.DAYS.between(today, end);
            // The methods differ by a fixed offset from the java.time count: with 200 whole days
            // left, getEndDay must give 203 and getEndDay_New 201.
            assertEquals(days + 3, DateTimeUtil.getEndDay(endDate));
            assertEquals(days + 1, DateTimeUtil.getEndDay_New(endDate));
        } finally {
            // Restoring the zone keeps UTC from leaking into other tests in the same JVM.
            TimeZone.setDefault(zone);
        }
    }
}
