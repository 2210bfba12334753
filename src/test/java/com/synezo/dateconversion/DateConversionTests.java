/*
 * Tests DateConverter's yyyymmdd integer dates: conversion to the day-first form, the messages for
 * bad lengths, months, days and years, the current date, and the console driver fed typed lines.
 */
package com.synezo.dateconversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.LocalDate;

import org.junit.Test;

import testsupport.Console;

public class DateConversionTests {

    /**
     * Returns the message of the IntDateFormatException that the conversion must throw; fail()
     * turns a date that converts into a test failure.
     */
    private static String error(int date) {
        try {
            DateConverter.fromIntToStringCute(date);
            fail();
            return null;
        } catch (IntDateFormatException e) {
            return e.getMessage();
        }
    }

    @Test
    public void consoleConvertsTypedDates() throws Exception {
        String out = Console.run(DateConverterTest.class, "1", "20261218", "1", "20261318", "1", "2026121", "2", "x", "0");
        assertTrue(out.contains("Cute form: 18/12/2026."));
        assertTrue(out.contains("20261318 is not in the appropiate format. "
                + "com.synezo.dateconversion.IntDateFormatException: 13 is not a valid month"));
        assertTrue(out.contains("Date length exceeded (!=8): 7"));
        assertTrue(out.contains("The current date as an int is " + DateConverter.getCurrentIntDate() + "."));
        assertTrue(out.contains("Format error"));
        assertTrue(out.contains("Cya soon!"));
    }

    @Test
    public void checksLengthMonthDayAndYear() throws Exception {
        // The int is read as year, month, day and written day first: 20030201 becomes 01/02/2003.
        assertEquals("01/02/2003", DateConverter.fromIntToStringCute(20030201));
        assertEquals("Date length exceeded (!=8): 9", error(200302011));
        assertEquals("0 is not a valid month", error(20030001));
        assertEquals("32 is not a valid day", error(20030132));
        assertEquals("0 is not a valid day", error(20030100));
        // -1001231 has eight characters, so the test expects it to pass the length check and its
        // first four, -100, to be rejected as the year.
        assertEquals("-100 is not a valid year", error(-1001231));
        assertEquals("20030201", DateConverter.fromIntToString(20030201));
        try {
            DateConverter.fromIntToString(1);
            fail();
        } catch (IntDateFormatException e) {
        }
    }

    @Test
    public void currentDateIsToday() {
        LocalDate today = LocalDate.now();
        // For 18 December 2026 the expected int is 2026*10000 + 12*100 + 18 = 20261218.
        assertEquals(today.getYear() * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth(),
                DateConverter.getCurrentIntDate());
    }
}
