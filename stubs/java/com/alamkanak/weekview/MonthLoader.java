// Stand-in for Android-Week-View (com.alamkanak.weekview), which no registry serves:
// where the week view gets the events of a month.
package com.alamkanak.weekview;

import java.util.List;

public class MonthLoader {
    public interface MonthChangeListener {
        /** The events of this month; month runs from 1 (January) to 12. */
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    private MonthLoader() {
    }
}
