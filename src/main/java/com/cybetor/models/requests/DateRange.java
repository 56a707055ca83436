package com.cybetor.models.requests;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that is sent as the "dateRange" of a service/retail report. The simple name is
 * also the extra key.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DateRange {
    String DAY = "day";
    String LAST_WEEKS = "lastweeks";
    String LAST_MONTH = "last_month";
    String CURRENT_MONTH = "current_month";
}
