/*
 * Holds request field keys as constants so every caller uses one spelling.
 */
package com.cybetor.constants;

public interface RequestKeys {
    String SALON_ID = "salon_id";
    String STAFF_ID = "staff_id";
    String IS_LOGIN_MASTER_STAFF_APP = "is_login_master_staff_app";
    String MONTH = "month";
    String YEAR = "year";
}
