/*
 * Holds one entry of a ScoreCardVo metric list; the constructor's image argument is stored as
 * drawableId. Only graphType is final, so same-package code can still reassign the other four
 * fields directly.
 */
package com.fenvarix.pojos;

public class Metric {
    int metricTileType;
    int drawableId;
    String value;
    String name;
    private final String graphType;

    public Metric(int metricTileType,int image,String value,String name,String graphType){
        this.metricTileType = metricTileType;
        this.drawableId = image;
        this.value = value;
        this.name = name;
        this.graphType=graphType;
    }

    public int getMetricTileType(){
        return metricTileType;
    }

    public int getDrawableId(){
        return drawableId;
    }

    public String getValue(){
        return value;
    }

    public String getName(){
        return name;
    }

    public String getGraphType(){
        return graphType;
    }

}
