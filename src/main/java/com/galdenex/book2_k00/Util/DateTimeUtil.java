/*
 * Static date helpers: format the current moment or a given date through SimpleDateFormat, shift
 * dates by days or months, insert separators into fixed-length digit strings, and count whole days
 * between date strings. There are no fields, and each call builds its own Calendar and formatter
 * in the default time zone and locale. The day-count methods divide a millisecond difference by
 * 86,400,000, so their gaps truncate toward zero.
 */
package com.galdenex.book2_k00.Util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    /**
     * A null or blank format falls back to "yyyyMMdd", and an invalid pattern makes
     * SimpleDateFormat throw IllegalArgumentException. The current-date and current-time wrappers
     * below all delegate here.
     */
    public static String getCurrentDate(String format) {
        if(format == null || format.trim().equals("")) format = "yyyyMMdd";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = calendar.getTime();
        String currDateTime = dateFormat.format(date);
        return currDateTime;
    }

    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getCurrentYear() {
        return getCurrentDate("yyyy");
    }

    public static String getCurrentMonth() {
        return getCurrentDate("MM");
    }

    public static String getCurrentDay() {
        return getCurrentDate("dd");
    }

    public static String getCurrentTime() {
        return getCurrentDate("HHmmss");
    }
    /**
     * Month, day, hour and minute with no separators: 7 March at 09:30 gives "03070930".
     */
    public static String getCurrentDayTime() {
        return getCurrentDate("MMddHHmm");
    }
    public static String getCurrentTime(String format) {
        return getCurrentDate(format);
    }
    /**
     * Returns null rather than throwing when sDate does not match format; the ParseException is
     * only printed.
     */
    public static Date parseDate(String format, String sDate) {
        Date date = null;
        try {
            date = new SimpleDateFormat(format).parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Steps back one day with month and year rollover: 1 March 2024 gives "20240229".
     */
    public static String getPreviousDate(Date cDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cDate);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String pDateTime = dateFormat.format(calendar.getTime()).toString();
        return pDateTime;
    }
    /**
     * Round-tripping today through "yyyyMMdd" drops the time of day before gap days are added. A
     * negative gap goes back, so -7 on 20240105 gives "20231229".
     */
    public static String getCurrentGapDate(int gap) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate("yyyyMMdd", getCurrentDate("yyyyMMdd")));
        calendar.add(Calendar.DAY_OF_MONTH, gap);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String gDateTime = dateFormat.format(calendar.getTime()).toString();
        return gDateTime;
    }
    public static String getCurrentGapDate(int gap, String cDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate("yyyyMMdd", cDate));
        calendar.add(Calendar.DAY_OF_MONTH, gap);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String gDateTime = dateFormat.format(calendar.getTime()).toString();
        return gDateTime;
    }

    /**
     * Calendar clamps a day the target month lacks, so one month back from 31 May gives
     * "yyyy/04/30". A negative count moves forward.
     */
    public static String getNPreviousDate(int previousCount) {
        Calendar mCal = Calendar.getInstance();
        DecimalFormat dft = new DecimalFormat("00");
        mCal.add(Calendar.MONTH, -previousCount);
        int mCalyear = mCal.get(Calendar.YEAR);
        int mCalmonth = mCal.get(Calendar.MONTH) + 1; // 월은 0부터 시작
        int mCalday = mCal.get(Calendar.DAY_OF_MONTH);

        String previousMonth = mCalyear + "/" + dft.format(mCalmonth) + "/" + dft.format(mCalday);
        return previousMonth;
    }

    /**
     * Only 8-character input is reformatted, other lengths come back unchanged, and null throws.
     * With isYear the first two year digits are dropped: "20240315" gives "24/03/15", and
     * otherwise "2024/03/15".
     */
    public static String makeDate(String d, boolean isYear) {

        if(d.length() == 8) {
            d = d.substring(isYear ? 2 : 0, 4) + "/" + d.substring(4, 6) + "/" + d.substring(6, 8);
        }

        return d;
    }

    /**
     * Only 6-character input changes: "202403" gives "2024년 03월", or "24년 03월" with isYear.
     */
    public static String makeMonth(String d, boolean isYear) {
        if(d.length() == 6) {
            d = d.substring(isYear ? 2 : 0, 4) + "년 " + d.substring(4, 6) + "월";
        }
        return d;

    }

    /**
     * Null passes through. Six or more characters keep just the first six as HH:mm:ss, so
     * "1405091" gives "14:05:09". Five characters give "14:05:9", and fewer are left unchanged.
     */
    public static String makeTime(String t) {
        if (t != null) {
            if(t.length() >= 6) {
                t = t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4, 6);
            } else if(t.length() > 4) {
                t = t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4);
            }
        }
        return t;
    }

    /**
     * Returns today plus time days as "yyyyMMdd", padding month and day by hand: time 1 on 31
     * December 2024 gives "20250101".
     */
    public static String D_Day(int time) {
        String str1;
        String str2;
        String str3;
        StringBuffer gDflow = new StringBuffer();//날짜 출력 StringBuffer
        //달력 클래스 생성
        Calendar oCal = Calendar.getInstance();
        oCal.add(Calendar.DATE, time);
        //년 뽑기
        str1= (oCal.get(Calendar.YEAR)+ "");
        //월 뽑기
        str2= ((oCal.get(Calendar.MONTH)+1)+ "");
        //일 뽑기
        str3 = (oCal.get(Calendar.DAY_OF_MONTH)+ "");

        //년 붙이기
        gDflow.append(str1.substring(0, 4));
        //월 붙이기(한자리 수이면 앞에 0붙임)
        if(str2.length() == 1){
            gDflow.append("0");
            gDflow.append(str2.substring(0, 1));
        }else{
            gDflow.append(str2.substring(0, 2));
        }
        //일 붙이기(한자리 수이면 앞에 0 붙임)
        if(str3.length() == 1){
            gDflow.append("0");
            gDflow.append(str3.substring(0, 1));
        }else{
            gDflow.append(str3.substring(0, 2));
        }

        return gDflow.toString();
    }

    /**
     * Both Calendars keep the current clock time, so only their dates differ. endcal holds today
     * and bcCal holds end_date, both read from "yyyyMMdd".
     */
    public static int getEndDay(String end_date) {
        int[] endDay = {31,28,31,30,31,30,31,31,30,31,30,31};
        int bc_year = 0;
        int bc_month = 0;
        int bc_day = 0;
        int year = 0;
        int month = 0;
        int day = 0;

        String _now = getCurrentDate("yyyyMMdd");
        bc_year = Integer.parseInt(_now.substring(0, 4));
        bc_month = Integer.parseInt(_now.substring(4, 6));
        bc_day = Integer.parseInt(_now.substring(6, 8));

        year = Integer.parseInt(end_date.substring(0, 4));
        month = Integer.parseInt(end_date.substring(4, 6));
        day = Integer.parseInt(end_date.substring(6, 8));

        Calendar endcal = Calendar.getInstance();
        Calendar bcCal =  Calendar.getInstance();

        endcal.set(bc_year, bc_month - 1, bc_day);
        bcCal.set(year, month - 1,day);

        long endtime = endcal.getTimeInMillis();
        long bctime = bcCal.getTimeInMillis();
        long gapTime = bctime - endtime;

        long dateGap = (gapTime / (24*60*60*1000));
        int returnDate = 0;

        // Below 30, the result is the days left in this month from the fixed table, where February
        // always has 28. Today 20240110 with end 20240115 gives gap 5, so 31 - 10 = 21. End
        // 20240301 gives gap 51 and returns 54.
        if(dateGap + 3 < 30) {
            returnDate = endDay[bc_month-1]-bc_day;
        }else {
            returnDate = (int) (dateGap + 3);
        }
        return returnDate;
    }

    public static int getEndDay_New(String end_date) {
        int bc_year = 0;
        int bc_month = 0;
        int bc_day = 0;
        int year = 0;
        int month = 0;
        int day = 0;
        int returnDate = 0;

        String _now = getCurrentDate("yyyyMMdd");
        bc_year = Integer.parseInt(_now.substring(0, 4));
        bc_month = Integer.parseInt(_now.substring(4, 6));
        bc_day = Integer.parseInt(_now.substring(6, 8));

        year = Integer.parseInt(end_date.substring(0, 4));
        month = Integer.parseInt(end_date.substring(4, 6));
        day = Integer.parseInt(end_date.substring(6, 8));

        Calendar endcal = Calendar.getInstance();
        Calendar bcCal =  Calendar.getInstance();

        endcal.set(bc_year, bc_month - 1, bc_day);
        bcCal.set(year, month - 1,day);

        long endtime = endcal.getTimeInMillis();
        long bctime = bcCal.getTimeInMillis();
        long gapTime = bctime - endtime;

        long dateGap = (gapTime / (24*60*60*1000));

        // A nonzero gap moves one further from zero so both end days count: 5 gives 6, -5 gives
        // -6, and 0 stays 0.
        if(dateGap > 0 )		returnDate=(int) (dateGap+1);
        else if (dateGap < 0) 	returnDate=(int) (dateGap-1);
        else if (dateGap == 0)  returnDate=(int) (dateGap);


        return returnDate;
    }

    /**
     * Each argument is split on "-" and its first three parts are read as year, month and day. The
     * result is the plain signed day gap from _cal to end_date.
     */
    public static int getEndDay_New(String _cal, String end_date) {
        String[] _calarr = StringUtil.stringSplit(_cal, "-");
        String[] _calarr2 = StringUtil.stringSplit(end_date, "-");

        int bc_year = 0;
        int bc_month = 0;
        int bc_day = 0;
        int year = 0;
        int month = 0;
        int day = 0;
        int returnDate = 0;



        bc_year = Integer.parseInt(_calarr[0]);
        bc_month = Integer.parseInt(_calarr[1]);
        bc_day = Integer.parseInt(_calarr[2]);

        year = Integer.parseInt(_calarr2[0]);
        month = Integer.parseInt(_calarr2[1]);
        day = Integer.parseInt(_calarr2[2]);

        Calendar endcal = Calendar.getInstance();
        Calendar bcCal =  Calendar.getInstance();

        endcal.set(bc_year, bc_month, bc_day);
        bcCal.set(year, month,day);

        // Clears the clock time that getInstance filled in, putting both instants at midnight so
        // only the dates count.
        endcal.set(Calendar.HOUR_OF_DAY, 0);
        endcal.set(Calendar.MINUTE, 0);
        endcal.set(Calendar.SECOND, 0);
        endcal.set(Calendar.MILLISECOND, 0);

        bcCal.set(Calendar.HOUR_OF_DAY, 0);
        bcCal.set(Calendar.MINUTE, 0);
        bcCal.set(Calendar.SECOND, 0);
        bcCal.set(Calendar.MILLISECOND, 0);

        long endtime = endcal.getTimeInMillis();
        long bctime = bcCal.getTimeInMillis();
        long gapTime = bctime - endtime;

        long dateGap = (gapTime / (24*60*60*1000));

        returnDate = (int) (dateGap);
        return returnDate;
    }

    /**
     * Each field goes through getTimeString, which reduces it modulo 60, so hours wrap too.
     * 3,725,000 ms is 3725 s, 62 min and 1 h, giving "01:02:05".
     */
    public static String getTime(long diTime) {
        long per_sec = 1000;
        long per_min = 60;
        long per_hour = 60;

        long sec, min, hour;

        sec = diTime / per_sec;
        min = sec / per_min;
        hour = min / per_hour;

        String strHour, strMin, strSec;

        strSec = getTimeString(sec);
        strMin = getTimeString(min);
        strHour = getTimeString(hour);

        return strHour + ":" + strMin + ":" + strSec;
    }

    /**
     * Repeated subtraction equals time % 60 for non-negative input, and negatives are returned as
     * is. A single digit gets a leading zero, so 7 gives "07".
     */
    public static String getTimeString(long time) {
        String strTime;
        long t = time;
        while (t >= 60) {
            t = t - 60;
        }

        strTime = String.valueOf(t);
        if (strTime.length() == 1)
            strTime = "0" + strTime;
        return strTime;
    }

    /**
     * "yyyyMMdd" numbers order the same way as the dates, so integer comparison works. The first
     * match wins: "1" up to today plus 31 days, "3" up to plus 92, "6" up to plus 183, and "9"
     * beyond. Today 20240101 with end 20240315 gives "3".
     */
    public String getEnd_Day(String end_date) {
        int today_date = Integer.parseInt(D_Day(31));	//오늘날짜+한달
        int today_3month = Integer.parseInt(D_Day(92));	//오늘날짜+3달
        int today_6month = Integer.parseInt(D_Day(183));	//오늘날짜+6달
        int bc_end_date = Integer.parseInt(end_date);	//끝나는날짜
        int month = 0;

        if(today_date >= bc_end_date) {
            month = 1;
        }else if(today_date <= bc_end_date && bc_end_date <= today_3month) {
            month = 3;
        }else if(today_3month  <= bc_end_date && bc_end_date <= today_6month) {
            month = 6;
        }else if(today_6month < bc_end_date) {
            month = 9;
        }
        return Integer.toString(month);
    }
}
