package com.cybetor.models.requests;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that names a report service type. The simple name is also the extra key.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ServiceType {
    String RETAIL = "Retail";
    String PREBOOK = "Prebook";
    String RPST = "Rpst";
    String STAFF_AVG_SERVIC_TKT = "Avg Servic Tkt";
}
