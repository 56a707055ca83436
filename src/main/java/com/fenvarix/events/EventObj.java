/*
 * Holds one event's text fields for the events list, marks itself as the EVENT item type, and
 * sorts by its date string.
 */
package com.fenvarix.events;

import com.cybetor.utils.Item;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A staff event of the older events list; its date is "MM-dd-yyyy" and its time "start - end".
 */
public class EventObj implements Item, Comparable<EventObj> {

    private String name;
    private String desc;
    private String date;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return EVENT;
    }

    /** Orders events by their date. */
    @Override
    public int compareTo(EventObj other) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        try {
            // Only the date counts, so events on the same day compare equal whatever their time. A
            // null or unreadable date on either side also gives 0, so such an event ties with
            // every other.
            return format.parse(date).compareTo(format.parse(other.date));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
