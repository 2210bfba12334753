package com.synezo.dateconversion;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Provides basic date conversion services.
 */
public class DateConverter
{
    /**
     * Converts from int to String, writing the numeric
     * format/order or the date numbers (dd:mm:yyyy) the
     * opposite way: yyyymmdd.
     * Verifies the date written to be right.
     * 
     * @param date An integer with the numeric date
     *          data reversed, as to read right in Spain.
     * @return the numeric date data in the numeric
     *          order or the date numbers (dd:mm:yyyy).
     * @throws IntDateFormatException When the date
     *          parameter is an unsupported integer for
     *          the wasted format.  
     */
    static public String fromIntToStringCute(final int date)
            throws IntDateFormatException
    {
        String wholeDate = Integer.toString( date);

        if (wholeDate.length() != 8)
        {
            throw new IntDateFormatException( "Date length exceeded (!=8): "
                    + wholeDate.length());
        }

        String year = wholeDate.substring( 0, 4);
        String month = wholeDate.substring( 4, 6);
        String day = wholeDate.substring( 6, 8);

        // Checking if the date is correct.
        int monthValue = Integer.valueOf(month);
        int dayValue = Integer.valueOf(day);
        int yearValue = Integer.valueOf(year);
        
        if (monthValue <= 12 && monthValue >= 1)
        {
            if (dayValue <= YearMonth.of( yearValue, monthValue).lengthOfMonth() && dayValue >= 1)
            {
                if (yearValue < 1)
                {
                    throw new IntDateFormatException( yearValue, "year");
                }
                
                return day + "/" + month + "/" + year;
            }
            
            throw new IntDateFormatException( dayValue, "day");
        }
        
        throw new IntDateFormatException( monthValue, "month");
    }

    /**
     * Converts from int to String, writing the numeric
     * format/order or the date numbers (dd:mm:yyyy) the
     * opposite way: yyyymmdd.
     * Verifies the date written to be right.
     * 
     * @param date An integer with the numeric date
     *          data reversed, as to read right in Spain.
     * @return the numeric date data as a simple String
     * @throws IntDateFormatException When the date
     *          parameter is an unsupported integer for
     *          the wasted format.  
     */
    static public String fromIntToString(final int date)
            throws IntDateFormatException
    {
        String wholeDate = Integer.toString( date);

        if (wholeDate.length() != 8)
        {
            throw new IntDateFormatException( "Date length exceeded (!=8): "
                    + wholeDate.length());
        }

        return wholeDate;
    }
    
    /**
     * @return a Gregorian Calendar day as an integer.
     */
    static public int getCurrentIntDate()
    {
        Calendar cal = new GregorianCalendar();

        int day = cal.get(Calendar.DAY_OF_MONTH);            
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        // Compose yyyymmdd; Calendar months are zero based.
        year *= 10000;
        month++;
        month %= 13;
        month *= 100;

        return year + month + day; 
    }

}
