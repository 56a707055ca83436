/*
 * Extends Report with skill-set, colour revenue and booking figures. The superclass constructor
 * reads its part of the same JSONObject first. Every field here is read once in the constructor
 * and only exposed through getters.
 */
package com.cybetor.models.reports;

import org.json.JSONObject;

public class BizReport extends Report {
    String skillSetRebook;
    String skillSetColor;
    String skillSetProductivity;
    String todayColorRevenue;
    String todayColorPercentage;
    String currentMonthColorRevenue;
    String currentMonthColorPercentage;
    String percentBooked;
    /**
     * The 0 default is always replaced in the constructor, where optDouble gives NaN if
     * "rebook_percentage" is missing or not numeric.
     */
    double rebookPercentage = 0;

    public BizReport(final JSONObject jsonObject) {
        super(jsonObject);
        // optString stores "" for a missing key. The colour keys mix upper and lower case, and
        // they must match the server's spelling exactly.
        this.skillSetRebook = jsonObject.optString("skill_set_rebook");
        this.skillSetColor = jsonObject.optString("skill_set_color");
        this.skillSetProductivity = jsonObject.optString("skill_set_productivity");
        this.todayColorRevenue = jsonObject.optString("todaycolorRevenue");
        this.todayColorPercentage = jsonObject.optString("todaycolorPercentage");
        this.currentMonthColorRevenue = jsonObject.optString("currentMonthcolorRevenue");
        this.currentMonthColorPercentage = jsonObject.optString("currentMonthcolorPercentage");
        this.percentBooked = jsonObject.optString("percent_booked");
        this.rebookPercentage = jsonObject.optDouble("rebook_percentage");
    }

    public String getSkillSetRebook() {
        return skillSetRebook;
    }

    /**
     * Overrides Report's getter to return the value parsed here.
     */
    @Override
    public String getSkillSetColor() {
        return skillSetColor;
    }

    @Override
    public String getSkillSetProductivity() {
        return skillSetProductivity;
    }

    public String getTodayColorRevenue() {
        return todayColorRevenue;
    }

    public String getTodayColorPercentage() {
        return todayColorPercentage;
    }

    public String getCurrentMonthColorRevenue() {
        return currentMonthColorRevenue;
    }

    public String getCurrentMonthColorPercentage() {
        return currentMonthColorPercentage;
    }

    public String getPercentBooked() {
        return percentBooked;
    }

    public double getRebookPercentage() {
        return rebookPercentage;
    }
}
