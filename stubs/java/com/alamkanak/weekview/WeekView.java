// Stand-in for Android-Week-View (com.alamkanak.weekview), which no registry serves: a plain calendar
// view. It shows a number of days (7 unless set) as columns under day headers, with the hours down the
// side; it asks its MonthLoader for the events of the months it shows and draws them as coloured
// blocks; a tap on an event or on an empty slot goes to the listeners. Drag up/down scrolls the hours;
// a swipe left/right moves by the shown days. No animation.
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeekView extends View {
    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    private static final int DEFAULT_EVENT_COLOR = Color.rgb(159, 197, 232);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, List<? extends WeekViewEvent>> monthEvents = new HashMap<>();
    private final float dp;
    private final float hourHeight;
    private final int touchSlop;
    private MonthLoader.MonthChangeListener monthChangeListener;
    private EventClickListener eventClickListener;
    private EmptyViewClickListener emptyViewClickListener;
    private ScrollListener scrollListener;
    private DateTimeInterpreter dateTimeInterpreter;
    private int eventCornerRadius;
    private int numberOfVisibleDays = 7;
    private Calendar firstVisibleDay = startOfDay(Calendar.getInstance());
    private float scrollY;
    private float downX, downY, downScrollY;
    private boolean moved;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        hourHeight = 50 * dp;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(12 * dp);
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        monthChangeListener = listener;
        notifyDatasetChanged();
    }

    public MonthLoader.MonthChangeListener getMonthChangeListener() {
        return monthChangeListener;
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        emptyViewClickListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        dateTimeInterpreter = interpreter;
        invalidate();
    }

    public DateTimeInterpreter getDateTimeInterpreter() {
        if (dateTimeInterpreter == null) {
            dateTimeInterpreter = new DateTimeInterpreter() {
                @Override
                public String interpretDate(Calendar date) {
                    return new SimpleDateFormat("EEE M/d", Locale.getDefault()).format(date.getTime());
                }

                @Override
                public String interpretTime(int hour) {
                    return String.format(Locale.getDefault(), "%02d:00", hour);
                }
            };
        }
        return dateTimeInterpreter;
    }

    public void setEventCornerRadius(int radius) {
        eventCornerRadius = radius;
        invalidate();
    }

    public void setNumberOfVisibleDays(int days) {
        numberOfVisibleDays = Math.max(1, days);
        invalidate();
    }

    public int getNumberOfVisibleDays() {
        return numberOfVisibleDays;
    }

    public Calendar getFirstVisibleDay() {
        return (Calendar) firstVisibleDay.clone();
    }

    /** Forgets the loaded events, so the next drawing or tap asks the MonthLoader again. */
    public void notifyDatasetChanged() {
        monthEvents.clear();
        invalidate();
    }

    public void goToToday() {
        goToDate(Calendar.getInstance());
    }

    public void goToDate(Calendar date) {
        if (date == null) return;
        Calendar old = firstVisibleDay;
        Calendar day = startOfDay(date);
        if (day.equals(old)) return;
        firstVisibleDay = day;
        invalidate();
        if (scrollListener != null) scrollListener.onFirstVisibleDayChanged(getFirstVisibleDay(), (Calendar) old.clone());
    }

    public void goToHour(double hour) {
        scrollY = (float) (Math.max(0, Math.min(24, hour)) * hourHeight);
        clampScroll();
        invalidate();
    }

    private static Calendar startOfDay(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private float headerHeight() {
        return paint.getTextSize() * 2.5f;
    }

    private float timeColumnWidth() {
        return paint.measureText(getDateTimeInterpreter().interpretTime(12) + "00") + 8 * dp;
    }

    private float dayWidth() {
        return Math.max(1, (getWidth() - timeColumnWidth()) / numberOfVisibleDays);
    }

    private void clampScroll() {
        float max = Math.max(0, 24 * hourHeight - (getHeight() - headerHeight()));
        scrollY = Math.max(0, Math.min(scrollY, getHeight() > 0 ? max : 24 * hourHeight));
    }

    private Calendar visibleDay(int index) {
        Calendar day = (Calendar) firstVisibleDay.clone();
        day.add(Calendar.DAY_OF_MONTH, index);
        return day;
    }

    /** The events of every month that a shown day falls in, asked from the MonthLoader once per month. */
    private List<WeekViewEvent> loadedEvents() {
        List<WeekViewEvent> events = new ArrayList<>();
        if (monthChangeListener == null) return events;
        List<String> months = new ArrayList<>();
        for (int i = 0; i < numberOfVisibleDays; i++) {
            Calendar day = visibleDay(i);
            String key = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1);
            if (months.contains(key)) continue;
            months.add(key);
            if (!monthEvents.containsKey(key)) {
                List<? extends WeekViewEvent> loaded = monthChangeListener.onMonthChange(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
                monthEvents.put(key, loaded != null ? loaded : new ArrayList<WeekViewEvent>());
            }
            for (WeekViewEvent event : monthEvents.get(key)) {
                if (event != null && event.getStartTime() != null && event.getEndTime() != null && !events.contains(event)) events.add(event);
            }
        }
        return events;
    }

    /** Where each shown event is drawn, side by side when events of a day overlap. */
    private Map<WeekViewEvent, RectF> eventRects() {
        Map<WeekViewEvent, RectF> rects = new HashMap<>();
        List<WeekViewEvent> events = loadedEvents();
        float top = headerHeight() - scrollY, left = timeColumnWidth(), width = dayWidth();
        for (int d = 0; d < numberOfVisibleDays; d++) {
            Calendar day = visibleDay(d), next = visibleDay(d + 1);
            List<WeekViewEvent> dayEvents = new ArrayList<>();
            for (WeekViewEvent e : events) {
                if (e.getStartTime().before(next) && e.getEndTime().after(day)) dayEvents.add(e);
            }
            if (dayEvents.isEmpty()) continue;
            Collections.sort(dayEvents, (a, b) -> a.getStartTime().compareTo(b.getStartTime()));
            List<Calendar> laneEnds = new ArrayList<>();
            int[] lanes = new int[dayEvents.size()];
            for (int i = 0; i < dayEvents.size(); i++) {
                WeekViewEvent e = dayEvents.get(i);
                int lane = 0;
                while (lane < laneEnds.size() && laneEnds.get(lane).after(e.getStartTime())) lane++;
                if (lane == laneEnds.size()) laneEnds.add(e.getEndTime());
                else laneEnds.set(lane, e.getEndTime());
                lanes[i] = lane;
            }
            float laneWidth = width / laneEnds.size();
            for (int i = 0; i < dayEvents.size(); i++) {
                WeekViewEvent e = dayEvents.get(i);
                float start = Math.max(0, hoursInto(day, e.getStartTime()));
                float end = Math.min(24, hoursInto(day, e.getEndTime()));
                float x = left + d * width + lanes[i] * laneWidth;
                rects.put(e, new RectF(x + dp, top + start * hourHeight, x + laneWidth - dp, top + end * hourHeight));
            }
        }
        return rects;
    }

    private static float hoursInto(Calendar day, Calendar time) {
        return (time.getTimeInMillis() - day.getTimeInMillis()) / 3600000f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float header = headerHeight(), timeWidth = timeColumnWidth(), width = dayWidth(), text = paint.getTextSize();
        canvas.drawColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        canvas.save();
        canvas.clipRect(0, header, getWidth(), getHeight());
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int hour = 0; hour < 24; hour++) {
            float y = header - scrollY + hour * hourHeight;
            paint.setColor(Color.rgb(220, 220, 220));
            canvas.drawLine(timeWidth, y, getWidth(), y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(getDateTimeInterpreter().interpretTime(hour), timeWidth - 4 * dp, y + text, paint);
        }
        for (int d = 0; d <= numberOfVisibleDays; d++) {
            float x = timeWidth + d * width;
            paint.setColor(Color.rgb(220, 220, 220));
            canvas.drawLine(x, header, x, getHeight(), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        for (Map.Entry<WeekViewEvent, RectF> e : eventRects().entrySet()) {
            RectF r = e.getValue();
            int color = e.getKey().getColor() != 0 ? e.getKey().getColor() : DEFAULT_EVENT_COLOR;
            paint.setColor(color);
            canvas.drawRoundRect(r, eventCornerRadius, eventCornerRadius, paint);
            String name = e.getKey().getName();
            if (name != null && !name.isEmpty()) {
                boolean dark = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
                paint.setColor(dark ? Color.WHITE : Color.BLACK);
                canvas.save();
                canvas.clipRect(r);
                canvas.drawText(name, r.left + 2 * dp, r.top + text, paint);
                canvas.restore();
            }
        }
        canvas.restore();
        paint.setColor(Color.rgb(240, 240, 240));
        canvas.drawRect(0, 0, getWidth(), header, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar today = startOfDay(Calendar.getInstance());
        for (int d = 0; d < numberOfVisibleDays; d++) {
            Calendar day = visibleDay(d);
            paint.setColor(day.equals(today) ? Color.rgb(39, 137, 228) : Color.BLACK);
            canvas.save();
            canvas.clipRect(timeWidth + d * width, 0, timeWidth + (d + 1) * width, header);
            canvas.drawText(getDateTimeInterpreter().interpretDate(day), timeWidth + d * width + width / 2, header / 2 + text / 3, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScrollY = scrollY;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) moved = true;
                if (moved && Math.abs(dy) > Math.abs(dx)) {
                    scrollY = downScrollY - dy;
                    clampScroll();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float upDx = event.getX() - downX;
                if (!moved) {
                    performClick();
                    tap(event.getX(), event.getY());
                } else if (Math.abs(upDx) > Math.abs(event.getY() - downY) && Math.abs(upDx) > getWidth() / 5f) {
                    Calendar day = getFirstVisibleDay();
                    day.add(Calendar.DAY_OF_MONTH, upDx < 0 ? numberOfVisibleDays : -numberOfVisibleDays);
                    goToDate(day);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap on an event goes to the event listener, a tap on an empty slot to the empty-view listener. */
    private void tap(float x, float y) {
        if (y < headerHeight() || x < timeColumnWidth()) return;
        for (Map.Entry<WeekViewEvent, RectF> e : eventRects().entrySet()) {
            if (e.getValue().contains(x, y)) {
                if (eventClickListener != null) eventClickListener.onEventClick(e.getKey(), new RectF(e.getValue()));
                return;
            }
        }
        if (emptyViewClickListener == null) return;
        int dayIndex = (int) ((x - timeColumnWidth()) / dayWidth());
        if (dayIndex >= numberOfVisibleDays) return;
        float hours = (y - headerHeight() + scrollY) / hourHeight;
        if (hours >= 24) return;
        Calendar time = visibleDay(dayIndex);
        time.add(Calendar.MINUTE, (int) (hours * 60));
        emptyViewClickListener.onEmptyViewClicked(time);
    }
}
