/*
 * Fixed string keys under which values such as a graph type, title or salon id are stored and
 * looked up by name.
 */
package com.cybetor.constants;

/**
 * Intent keys
 */
public interface IntentKeys {

    String GRAPH_TYPE = "graphType";
    String ACTIVITY_TITLE = "activityTitle";
    String FROM_SCORE_CARD = "fromScoreCard";
    String SALON_ID = "salonId";

    String KEY1 = "key1";
    String KEY2 = "key2";
    String KEY3 = "key3";
}
