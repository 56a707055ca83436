/*
 * Turns a list of events into one flat, sectioned list for a ListView. The constructor sorts the
 * events, groups them by the date parsed from each "MM-dd-yyyy" string, and flattens the groups so
 * that each date key is followed by its events. getItemViewType reads each entry's own item type.
 * getView then inflates a header row for type 0, filled with the month and year, or an event row
 * for type 1, filled by bindEvent. Events whose date fails to parse are left out of the list.
 */
package com.fenvarix.events;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class EventsAdapter extends BaseAdapter {

    private Activity activity;
    private static LayoutInflater inflater = null;
    ImageLoader imageloader;
    int isShipping;

    ArrayList<Item> items;

    /**
     * The passed list is sorted in place by groupEvents, so the caller's list is reordered too.
     */
    public EventsAdapter(Activity a, ArrayList<EventObj> arrayList) {
        activity = a;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageloader = new ImageLoader(activity);

        groupEvents(arrayList);
    }

    private ArrayList<Item> groupEvents(ArrayList<EventObj> list) {
        // Uses EventObj's natural ordering, so groups and rows appear in whatever order its
        // compareTo defines.
        Collections.sort(list);

        items = new ArrayList<>();

        // Groups merge only where FormattedDate equals and hashCode match. Group order follows
        // insertion order, which keeps the sorted order. Events inside a group
        // keep the sorted order.
        HashMap<TimeUtils.FormattedDate, ArrayList<EventObj>> map = new LinkedHashMap<>();

        for (EventObj obj : list) {
            try {
                // MM-dd-yyyy
                TimeUtils.FormattedDate date = TimeUtils.parseDate(obj.getDate(), "MM-dd-yyyy");

                // get existing list or create new
                ArrayList<EventObj> monthList = map.get(date);

                // The first event for a date starts a new group; later events with an equal key
                // join the list stored at the first insertion.
                if (monthList == null) {
                    monthList = new ArrayList<>();
                }
                monthList.add(obj);

                map.put(date, monthList);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // flatten list
        for (Map.Entry<TimeUtils.FormattedDate, ArrayList<EventObj>> entry: map.entrySet()) {
            TimeUtils.FormattedDate groupName = entry.getKey();
            ArrayList<EventObj> events = entry.getValue();

            // Each header goes straight before its events; for example, two events on one date and
            // one on another give [dateA, e1, e2, dateB, e3].
            items.add(groupName);
            items.addAll(events);
        }

        return items;
    }

    /**
     * The count includes the header entries as well as the events.
     */
    public int getCount() {
        return items.size();
    }

    public Item getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Relies on Item.getItemType giving 0 for headers and 1 for events, matching the two view
     * types, so a recycled convertView always has the right layout.
     */
    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);

        return item.getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        int type = getItemViewType(position);
        
        switch(type) {
            case 0:
                if (vi == null) {
                    vi = inflater.inflate(R.layout.event_item_header, null);
                }

                TextView textViewHeader = (TextView)vi.findViewById(R.id.textViewHeader);

                // we have a header
                TimeUtils.FormattedDate date = (TimeUtils.FormattedDate) items.get(position);

                textViewHeader.setText(date.month + " " + date.year);
                break;
            case 1:
                if (vi == null) {
                    vi = inflater.inflate(R.layout.event_item, null);
                }
                bindEvent(vi, (EventObj) items.get(position));
                break;
        }

        return vi;
    }

    private void bindEvent(View vi, EventObj obj) {
        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView desc = (TextView) vi.findViewById(R.id.desc);

        TextView text = (TextView) vi.findViewById(R.id.textViewEventTime);
        TextView num = (TextView) vi.findViewById(R.id.textViewEventDateDay);
        TextView letter = (TextView) vi.findViewById(R.id.textViewEventDayName);


        try {
            TimeUtils.FormattedDate date = TimeUtils.parseDate(obj.getDate(), "MM-dd-yyyy");

            letter.setText(date.dayName);
            num.setText(String.valueOf(date.day));
            // EventsList stores the time as start + " - " + end, so this keeps only the start; for
            // example "10:00 - 11:00" gives "10:00".
            text.setText(obj.getTime().split("-")[0].trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Title and description are set even when the date or time parsing above fails.
        title.setText(obj.getName());
        desc.setText(obj.getDesc());
    }
}
