/*
 * Holds two doubles that SRDataItem.getYearMonthData returns: the key's sum over every month
 * present, and that sum's average per month.
 */
package com.fenvarix.pojos;

public class CalculatedData {
    double yearVal;
    double monthVal;

    public CalculatedData(double yearVal,double monthVal){
        this.yearVal=yearVal;
        this.monthVal=monthVal;
    }

    public double getYearVal(){
        return yearVal;
    }

    public double getMonthVal(){
        return monthVal;
    }
}
