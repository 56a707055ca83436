package com.cybetor.models.requests;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that names a report period. The simple name is also the extra key.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TimeType {
    String OD_TODAY = "today";
    String MONTHLY = "Monthly";
    String QUARTERLY = "Last90Days";
    String YEARLY = "Yearly";
    String LAST90DAYS = "Last90days";
}
