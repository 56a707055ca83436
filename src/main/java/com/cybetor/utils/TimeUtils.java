/*
 * Formats, parses and compares dates and times given as strings in patterns such as the constants
 * below, and builds FormattedDate records from a Calendar. The date helpers create a new
 * SimpleDateFormat on each call. They differ on bad input: some return null or an empty string,
 * and parseDate throws ParseException. Twelve-hour "hh:mm AM" strings from correctTime are the
 * form that isValidTime and the string overload of correctTime split on ":" and " ".
 */
package com.cybetor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static final String FORMAT_MM_DD_YYYY = "MM-dd-yyyy";
    public static final String FORMAT_MM_DD_YYYY_TIME = "MM-dd-yyyy hh:mm a";
    public static final String FORMAT_MM_DD_YY_TIME = "MM-dd-yy, hh:mm a";
    public static final String FORMAT_DD_MM_YYYY = "dd-MM-yyyy";
    public static final String FORMAT_HH_MM_a = "hh:mm a";
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Builds a zero-padded 12-hour "hh:mm AM/PM" string from a 24-hour hour and a minute. For
     * example, hr 0 with min 5 gives "12:05 AM", hr 13 with min 5 gives "01:05 PM", and hr 12
     * gives "12:..." PM because 12 % 12 is 0 and is then shown as 12.
     */
    public static String correctTime(int hr, int min, boolean isAm) {
        // hr is in 24-hour form; decide AM/PM before it is changed for display
        boolean isPm = hr >= 12;
        String time = "";
        if (hr <= 9) {
            if (hr == 0) {
                hr = 12;
            } else {
                time = time + "0";
            }
            time = time + hr;
        } else {
            int hour12 = hr % 12;
            if (hour12 == 0) {
                hour12 = 12;
            }
            if (hour12 <= 9) {
                time = time + "0";
            }
            time = time + hour12;
        }
        if (min <= 9) {
            time = time + ":0" + min;
        } else {
            time = time + ":" + min;
        }
        if (isPm) {
            time = time + " PM";
        } else {
            time = time + " AM";
        }
        return time;
    }

    /**
     * Returns true when endTime comes after startTime, both being "hh:mm AM" strings. A missing
     * ":" or marker throws inside the try, and the method then returns false. For example, "10:00
     * AM" to "11:30 AM" is true because 10 <= 11, and "10:30 AM" to "10:30 AM" is false because
     * the minutes are not strictly less.
     */
    public static boolean isValidTime(String startTime, String endTime) {
        boolean valid = false;
        try {
            String startParts[] = startTime.split(":");
            String endParts[] = endTime.split(":");
            String startMinuteAndMarker[] = startParts[1].split(" ");
            String endMinuteAndMarker[] = endParts[1].split(" ");
            // The AM/PM markers are compared first. When they differ, only startTime in AM with
            // endTime in PM gives true.
            if (startMinuteAndMarker[1].equals(endMinuteAndMarker[1])) {
                // Hour "12" is the first hour of its half, so startTime at 12 passes this check.
                if (startParts[0].equals("12")) {
                    if (Utils.parseInt(startParts[0]) >= Utils.parseInt(endParts[0]))
                        valid = true;
                } else {
                    // When the hours are equal, the minutes decide, and startTime must be
                    // strictly earlier.
                    if (startParts[0].equals(endParts[0])) {
                        if (Utils.parseInt(startMinuteAndMarker[0]) < Utils.parseInt(endMinuteAndMarker[0])) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                    } else if (Utils.parseInt(startParts[0]) <= Utils.parseInt(endParts[0]) % 12) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                }
            } else if (startMinuteAndMarker[1].equals("AM")) {
                if (endMinuteAndMarker[1].equals("PM"))
                    valid = true;
            }
            return valid;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pads a single-digit hour and minute with a leading zero and keeps the marker, so "9:5 PM"
     * becomes "09:05 PM". A string with no ":" fails at the split and is returned unchanged.
     */
    public static String correctTime(String time) {
        try {
            String spTime[] = time.split(":");
            String spMin[] = spTime[1].split(" ");
            String hr = spTime[0];
            if (hr.length() == 1) {
                hr = "0" + hr;
            }
            time = hr + ":";
            String min = spMin[0];
            if (min.length() == 1)
                min = "0" + min;
            time += min;
            time += " " + spMin[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Parses date with the given pattern and moves it by days, which may be negative. The result
     * is always in the "EEE MMM d,yyyy" pattern, whatever the input pattern was. An unparsable
     * date gives an empty string.
     */
    public static String AddDay(String date, int days, String format) {
        SimpleDateFormat destFormat = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(destFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Calendar.add carries into the month and year, so adding 2 days to the 30th of a 31-day
        // month gives the 1st of the next month.
        c.add(Calendar.DATE, days);
        return formatDate(c.getTimeInMillis(), "EEE MMM d,yyyy");

    }

    /**
     * Parses with the default locale and delegates to parseDate(Calendar). It then replaces
     * dateStr with the caller's original text. A parse failure is thrown to the caller.
     */
    public static FormattedDate parseDate(String dateOriginalFormat, String format) throws ParseException {
        Date date;

        SimpleDateFormat sdfSource = new SimpleDateFormat(format, Locale.getDefault());
        date = sdfSource.parse(dateOriginalFormat);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        FormattedDate formattedDate = parseDate(c);
        formattedDate.dateStr = dateOriginalFormat;
        return formattedDate;
    }

    /**
     * Day names use the default locale and month names use Locale.US. The field monthNum is
     * zero-based, so displayMonthNum adds 1.
     */
    public static FormattedDate parseDate(Calendar c) {
        String dayName = c.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        int day = c.get(Calendar.DATE);
        String monthName = c.getDisplayName(Calendar.MONTH, Calendar.SHORT,
                Locale.US);

        String year = String.valueOf(c.get(Calendar.YEAR));
        int yearNum = c.get(Calendar.YEAR);
        int monthNum = c.get(Calendar.MONTH);//0 indexing the month
        FormattedDate formattedDate = new FormattedDate();
        formattedDate.date = new Date(c.getTimeInMillis());
        formattedDate.dateStr = formattedDate.date.toString();
        formattedDate.year = year;
        formattedDate.dayName = dayName;
        formattedDate.day = day;
        formattedDate.month = monthName;
        formattedDate.monthNum = monthNum;
        formattedDate.yearNum = yearNum;
        formattedDate.displayMonthNum = monthNum + 1;
        formattedDate.monthFull = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
        formattedDate.dayNameHalf = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        return formattedDate;
    }

    /**
     * An empty string gives null, and so does an unparsable one, after its stack trace is printed.
     * The input is trimmed before parsing.
     */
    public static Date formatDate(String date, String format) {
        if (date.length() == 0) {
            return null;
        }

        Date dateFormated = null;
        SimpleDateFormat formatterInput = new SimpleDateFormat(format, Locale.US);
        try {
            formatterInput.setTimeZone(TimeZone.getDefault());
            dateFormated = formatterInput.parse(date.trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormated;
    }

    /**
     * Reformats date text from formatInput to formatOutput. An empty input gives null, but a parse
     * failure gives an empty string.
     */
    public static String formatDateStr(String date, String formatInput, String formatOutput) {
        if (date.length() == 0) {
            return null;
        }

        Date dateFormated = null;
        SimpleDateFormat formatterInput = new SimpleDateFormat(formatInput, Locale.US);
        try {
            formatterInput.setTimeZone(TimeZone.getDefault());
            dateFormated = formatterInput.parse(date.trim());
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormated);
            return formatDate(c.getTimeInMillis(), formatOutput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats with the default locale and time zone.
     */
    public static String formatDate(long date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(date));
    }

    public static String formatForOpeningFilterDialog(long date) {
        return formatDate(date, "EEE MMM d,yyyy");
    }

    /**
     * Fills arr with the current year, the zero-based month and the day of the month. Entries past
     * index 2 are left untouched.
     */
    public static void fillCurrentDateNum(int[] arr) throws NullPointerException, IllegalArgumentException {
        if (arr == null) {
            throw new NullPointerException("array must not be null");
        }
        if (arr.length < 3) {
            throw new IllegalArgumentException("array length must be 3");
        }
        Calendar c = Calendar.getInstance();
        arr[0] = c.get(Calendar.YEAR);
        arr[1] = c.get(Calendar.MONTH);
        arr[2] = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A broken-down date. Its equality depends on equalType, which defaults to DAY.
     */
    public static class FormattedDate implements Item {
        public enum EqualType {
            MONTH, DAY
        }

        public int day;
        public int monthNum;
        public int displayMonthNum;
        public String month;
        public String year;
        public String dayName;
        public String monthFull;
        public String dayNameHalf;
        public int yearNum;
        public Date date;
        public String dateStr;
        public EqualType equalType = EqualType.DAY;

        /**
         * Returns -1 for January.
         */
        public int lastMonth() {
            return monthNum - 1;
        }

        public void setEqualType(EqualType equalType) {
            this.equalType = equalType;
        }

        public int getDisplayMonthNum() {
            return displayMonthNum;
        }

        /**
         * Because Calendar.getInstance is lenient by default, month -1 rolls back to December of
         * the previous year, so a January date gives "Dec".
         */
        public String lastMonthName() {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(yearNum, lastMonth(), 1);
            return c.getDisplayName(Calendar.MONTH, Calendar.SHORT,
                    Locale.US);
        }

        /**
         * Only monthNum is hashed, so dates that are equal under either MONTH or DAY mode hash
         * alike.
         */
        @Override
        public int hashCode() {
            return monthNum;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            if (obj instanceof FormattedDate) {
                FormattedDate other = (FormattedDate) obj;
                if (equalType.equals(EqualType.MONTH)) {
                    return (monthNum == other.monthNum);
                } else if (equalType.equals(EqualType.DAY)) {
                    return (monthNum == other.monthNum && day == other.day && year.equals(other.year));
                } else {
                    return this.date.equals(other.date);
                }

            } else {
                return false;
            }
        }

        @Override
        public int getItemType() {
            return Item.DATE;
        }
    }
}
