package com.fenvarix.pojos;

import com.cybetor.models.reports.ServiceSale;

/**
 * A service or retail row of a staff member's summit report. It has the same keys and getters as
 * a service/retail report row, so it is that class.
 */
public class StaffServiceSale extends ServiceSale {
}
