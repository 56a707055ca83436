/*
 * Groups a titled card for one location with its Metric list and Leader list. Both lists are
 * stored and returned as the same references given to the constructor, so changes made on either
 * side are shared, and null lists stay null.
 */
package com.fenvarix.pojos;

import com.cybetor.pojos.Leader;

import java.util.ArrayList;

public class ScoreCardVo {
    String title;
    String locationId;
    ArrayList<Metric> metricArrayList;
    ArrayList<Leader> leaderArrayList;

    public ScoreCardVo(String title,String locationId, ArrayList<Metric> metricArrayList, ArrayList<Leader> leaderArrayList){

        this.title=title;
        this.locationId = locationId;
        this.metricArrayList = metricArrayList;
        this.leaderArrayList = leaderArrayList;
    }

    public String getTitle(){
        return title;
    }

    public String getLocationId(){ return locationId;}

    public ArrayList<Metric> getMetricArrayList() {
        return metricArrayList;
    }

    public ArrayList<Leader> getLeaderArrayList() {
        return leaderArrayList;
    }

}
