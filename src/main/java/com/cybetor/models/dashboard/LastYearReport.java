package com.cybetor.models.dashboard;

/**
 * The same totals as CurrentYearReport, for the period a year before.
 */
public class LastYearReport extends CurrentYearReport {
}
