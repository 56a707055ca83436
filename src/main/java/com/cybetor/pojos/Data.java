package com.cybetor.pojos;

/**
 * Score card figures of one location. They are the same figures, under the same keys, as a staff
 * member's score card, so this is StaffScoreCardReportsData.
 */
public class Data extends StaffScoreCardReportsData {
}
