/*
 * Gathers static helpers used across screens. The parse methods turn bad input into 0, and the
 * format methods use US symbols so figures read the same on every device. orderByDate turns a flat
 * appointment list into the date-headed item list. The remaining static fields hold state that one
 * screen sets and a later one reads, such as the reschedule flag, the ids and the drawer label, so
 * that state lasts for the whole process.
 */
package com.cybetor.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.reports.Appointment;
import com.cybetor.ui.managers.ParseManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers: logging, checks, safe parsing, number formatting, and the booking and drawer
 * state that screens hand to each other.
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * US symbols keep "." as the decimal point and "," for grouping whatever the device locale, so
     * "$1,234.50" never turns into "$1.234,50".
     */
    private static final DecimalFormatSymbols US = DecimalFormatSymbols.getInstance(Locale.US);

    /**
     * Set while an existing appointment is being rescheduled, so booking uses the reschedule
     * endpoint and the ids below.
     */
    public static boolean mbooleanReschdule;
    /**
     * Booking state is kept in static fields; each setter overwrites the previous value, and
     * nothing here clears it.
     */
    private static OnlineAppointment mOnlineAppointment;
    private static ApptObj mApptObj;
    private static String clientId;
    private static String serviseId;
    private static String emp_Id;
    /**
     * The label of the drawer entry last chosen ("Dashboard", "Reports", ...).
     */
    private static String leftDrawerValue = "";

    private boolean mGraphType;

    public static void log(Object tag, String msg) {
        // A null tag falls back to "Utils", a String is used as given, and any other object gives
        // its class name.
        String name = tag == null ? TAG : tag instanceof String ? (String) tag : tag.getClass().getName();
        // Only the part after the last dot is kept, so "a.b.Foo" logs as "Foo". String.valueOf
        // turns a null message into "null".
        Log.d(name.substring(name.lastIndexOf('.') + 1), String.valueOf(msg));
    }

    public static void log(String msg) {
        log(null, msg);
    }

    public static boolean isValid(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean isValid(Collection<?> values) {
        return values != null && !values.isEmpty();
    }

    /**
     * The overload is picked by static type, so a String held in an Object variable comes here,
     * where "" counts as valid.
     */
    public static boolean isValid(Object value) {
        return value != null;
    }

    public static String toJson(Object object) {
        return ParseManager.toJson(object);
    }

    /**
     * Logs params one "key:value" a line, the bulk-edit form of a request tool.
     */
    public static void logPostmanBulkEditFormat(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // For {a=1, b=2} this logs "a:1" and "b:2" on separate lines.
            builder.append(entry.getKey()).append(':').append(entry.getValue()).append(newLine());
        }
        log(null, builder.toString());
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Trimming allows surrounding spaces. Null, empty and malformed text all throw and give 0, so
     * a result of 0 cannot tell "0" from bad input.
     */
    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        try {
            // Decimal text fails here: "12.5" gives 0, not 12.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "$1,234.50".
     */
    public static String formatWithCurrency(double value) {
        return formatWithCurrency(value, true, true);
    }

    /**
     * A whole amount: "$1,234".
     */
    public static String formatWithCurrency(int value) {
        return formatWithCurrency(value, true, false);
    }

    public static String formatWithCurrency(String value) {
        // Unreadable text becomes 0 and shows as "$0.00".
        return formatWithCurrency(parseDouble(value));
    }

    public static String formatWithCurrency(double value, boolean showCurrency) {
        return formatWithCurrency(value, showCurrency, true);
    }

    public static String formatWithCurrency(double value, boolean showCurrency, boolean twoDecimals) {
        // The quotes make "$" a literal prefix. DecimalFormat rounds half-even, so 0.125 with two
        // decimals gives "$0.12" and 2.5 with none gives "$2". Negatives read "-$5.00".
        String pattern = (showCurrency ? "'$'" : "") + (twoDecimals ? "#,##0.00" : "#,##0");
        return new DecimalFormat(pattern, US).format(value);
    }

    /**
     * Grouped, with at most two decimals: 1234.5 gives "1,234.5".
     */
    public static String formatValue(double value) {
        // Trailing zeros are dropped: 2.0 gives "2" and 1234.567 gives "1,234.57".
        return new DecimalFormat("#,##0.##", US).format(value);
    }

    public static String formatValue(String value) {
        return formatValue(parseDouble(value));
    }

    public static String formatWithPercentage(String value) {
        return formatValue(parseDouble(value)) + "%";
    }

    /**
     * Rounds to two decimals; NaN and infinity become 0.
     */
    public static double correctValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return 0;
        // Scales by 100 before rounding: 1.236 becomes 123.6, rounds to 124 and returns 1.24.
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Wraps i into 0..length-1, for picking from a fixed set of colours.
     */
    public static int index(int i, int length) {
        // For example, index(5, 3) is 2, so the sixth item reuses the third colour.
        return i % length;
    }

    public static String newLine() {
        return "\n";
    }

    public static String convertToRequiredFormat(String inputFormat, String outputFormat, String date) {
        return Globals.formateDateFromstring(inputFormat, outputFormat, date);
    }

    /**
     * Sorts the appointments by date ("MM-dd-yyyy hh:mm a") and puts a date header before each
     * day's first one. Unreadable dates sort first, under no header.
     */
    public static List<Item> orderByDate(List<Appointment> appointments) {
        // Sorts a copy, so the caller's list keeps its order.
        final List<Appointment> sorted = new ArrayList<>(appointments);
        Collections.sort(sorted, new Comparator<Appointment>() {
            @Override
            public int compare(Appointment a, Appointment b) {
                // Dates are parsed again on each comparison, and unreadable ones become the epoch,
                // which puts them first. Collections.sort is stable, so appointments at equal
                // times keep their input order.
                return dateOf(a).compareTo(dateOf(b));
            }
        });
        List<Item> items = new ArrayList<>();
        TimeUtils.FormattedDate lastDay = null;
        for (Appointment appointment : sorted) {
            try {
                TimeUtils.FormattedDate day = TimeUtils.parseDate(appointment.getAppointmentdate(), TimeUtils.FORMAT_MM_DD_YYYY_TIME);
                // Sorting puts each day's appointments together, so a comparison with the last
                // header added (through FormattedDate.equals) is enough to tell when a new day
                // starts.
                if (!day.equals(lastDay)) {
                    items.add(day);
                    lastDay = day;
                }
            } catch (Exception e) {
                log(null, "orderByDate: " + e);
            }
            items.add(appointment);
        }
        return items;
    }

    private static Date dateOf(Appointment appointment) {
        try {
            return TimeUtils.parseDate(appointment.getAppointmentdate(), TimeUtils.FORMAT_MM_DD_YYYY_TIME).date;
        } catch (Exception e) {
            return new Date(0);
        }
    }

    public static void setmOnlineAppointment(OnlineAppointment onlineAppointment) {
        mOnlineAppointment = onlineAppointment;
    }

    public static void setmApptObj(ApptObj apptObj) {
        mApptObj = apptObj;
    }

    public static ApptObj getmApptObj() {
        return mApptObj;
    }

    public static void setClientId(String clientId) {
        Utils.clientId = clientId;
    }

    public static String getServiseId() {
        return serviseId;
    }

    public static void setServiseId(String serviseId) {
        Utils.serviseId = serviseId;
    }

    public static String getEmp_Id() {
        return emp_Id;
    }

    public static void setEmp_Id(String emp_Id) {
        Utils.emp_Id = emp_Id;
    }

    public static String getLeftDrawerValue() {
        return leftDrawerValue;
    }

    public static void setLeftDrawerValue(String value) {
        // Null is stored as "", so getLeftDrawerValue never returns null.
        leftDrawerValue = value == null ? "" : value;
    }

    public boolean ismGraphType() {
        return mGraphType;
    }
}
