/*
 * Builds one display row from a report JSON object whose members are named after months. For one
 * key it reads each month that is present, sums the values for the year and averages them per
 * month. It then formats both totals and every month's value as text. All of this happens once in
 * the constructor, and the getters only return the stored results.
 */
package com.fenvarix.pojos;

import android.text.TextUtils;

import com.cybetor.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class SRDataItem implements Serializable{
    final String[] monthLabels=new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
    /**
     * Both maps cover only months present in the JSON, in calendar order, because they are
     * LinkedHashMaps. The string map holds the same months formatted with this row's flags.
     */
    final LinkedHashMap<String,Double> monthDataHm=new LinkedHashMap<>();
    final LinkedHashMap<String,String> monthDataStringHm=new LinkedHashMap<>();
    String title;
    String yearData;
    String monthData;
    private final String goal;
    private final boolean showDollor;
    private final boolean showPercentage;
    private final boolean showTwoDecimals;
    private final boolean hideYearData;
    private final boolean hideMonthData;
    private boolean monthItemClickable;

    public String getGoal() {
        return goal;
    }

    public boolean isShowDollor() {
        return showDollor;
    }

    public boolean isShowPercentage() {
        return showPercentage;
    }

    public boolean isShowTwoDecimals() {
        return showTwoDecimals;
    }

    public boolean isHideYearData() {
        return hideYearData;
    }
    public SRDataItem(String title,JsonObject salonReportJsonObj,String key){
        this(title,salonReportJsonObj,key,false,false,false,false,false,null,false);

    }
    public SRDataItem(String title, JsonObject salonReportJsonObj, String key, boolean showDollor, boolean showPercentage, boolean showTwoDecimals, boolean hideYearData){
        this(title,salonReportJsonObj,key,showDollor,showPercentage,showTwoDecimals,hideYearData,false,null,false);
    }

    /**
     * Flags are assigned before getYearMonthData runs because addToMonthDataStringHm reads them;
     * calling it earlier would format every month with all flags false. A non-null goal is
     * appended to the title: "Sales" with goal "500" becomes Sales, a line break, then "Goal :
     * 500".
     */
    public SRDataItem(String title, JsonObject salonReportJsonObj, String key, boolean showDollor, boolean showPercentage, boolean showTwoDecimals,boolean hideYearData,boolean hideMonthData,String goal,boolean isMonthItemClickable){
        this.title=goal!=null?title+"\nGoal : "+goal:title;
        this.goal=goal;
        this.showDollor=showDollor;
        this.showPercentage=showPercentage;
        this.showTwoDecimals=showTwoDecimals;
        this.hideYearData=hideYearData;
        this.hideMonthData=hideMonthData;
        this.monthItemClickable =isMonthItemClickable;
        CalculatedData calculatedData=getYearMonthData(salonReportJsonObj,key);
        double yearVal=calculatedData.getYearVal();
        double monthVal=calculatedData.getMonthVal();
        // With two decimals, 1234.5 becomes "1234.50". Otherwise the values are rounded half up,
        // so 1234.5 becomes "1235", and the currency formatter below also receives the rounded
        // value.
        if(showTwoDecimals){
            yearData=String.format("%.2f", yearVal);
            monthData=String.format("%.2f", monthVal);
        }else{
            yearVal= Math.round(yearVal);
            monthVal=Math.round(monthVal);
            yearData=""+Math.round(yearVal);
            monthData=""+Math.round(monthVal);
        }

        if(showDollor){
            yearData= Utils.formatWithCurrency(yearVal,true,showTwoDecimals);
            monthData=Utils.formatWithCurrency(monthVal,true,showTwoDecimals);
        }


        // The percent sign is appended after any currency formatting, so setting both flags yields
        // the currency text followed by %.
        if(showPercentage){
            yearData  =yearData+"%";
            monthData =monthData+"%";
        }


        // Hiding runs last, so a dash replaces the value whatever formatting came before.
        if(hideYearData){
            yearData="-";
        }
        if(hideMonthData){
            monthData="-";
        }


    }

    public String getTitle() {
        return title;
    }

    public String getYearData() {
        return yearData;
    }

    public String getMonthData() {
        return monthData;
    }

    public String[] getMonthLabels() {
        return monthLabels;
    }

    public LinkedHashMap<String, Double> getMonthDataHm() {
        return monthDataHm;
    }

    public LinkedHashMap<String, String> getMonthDataStringHm() {
        return monthDataStringHm;
    }

    // Sums the key's value over every month present; the month value is the average of those months.
    private CalculatedData getYearMonthData(JsonObject salonReportJsonObj,String key){
        double yearSum=0;
        int numberOfMonthsWithData=0;
        for(int i=0;i<monthLabels.length;i++){
            if(salonReportJsonObj.has(monthLabels[i])){
                Utils.log(this,"jsonKey : "+key);
                // getAsJsonObject expects each month member to be a JSON object; any other JSON
                // type makes Gson throw ClassCastException.
                JsonElement element=salonReportJsonObj.getAsJsonObject(monthLabels[i]).get(key);
                // A missing key, a JSON null or an empty string counts as 0 and still adds to the
                // month count. Text that is not a number makes parseDouble throw
                // NumberFormatException out of the constructor.
                String data=element!=null&&!element.isJsonNull()?element.getAsString():"0";
                if(TextUtils.isEmpty(data)){
                    data="0";
                }
                double aDouble=Double.parseDouble(data);
                Utils.log(this,"aDouble : "+aDouble);

                monthDataHm.put(monthLabels[i],aDouble);
                addToMonthDataStringHm(monthLabels[i],aDouble);

                yearSum=yearSum+aDouble;
                numberOfMonthsWithData++;
            }
        }
        Utils.log(this,"yearSum : "+yearSum);
        Utils.log(this,"numberOfMonths : "+numberOfMonthsWithData);

        // Example: January 100 and March 50 present, with the other months absent, gives yearSum
        // 150 over 2 months and a month value of 75. With no month present, both values are 0
        // rather than a division by zero.
        double monthVal=numberOfMonthsWithData!=0?yearSum/(double)numberOfMonthsWithData:0;
        return new CalculatedData(yearSum,monthVal);
    }

    /**
     * Formats one month with the constructor's order of steps: two decimals or rounding, then
     * currency, then percent. The hide flags are not applied here.
     */
    private void addToMonthDataStringHm(String key, double aDouble) {
        String monthData;
        if(showTwoDecimals){
            monthData = String.format("%.2f", aDouble);
        }else {
            monthData = "" + Math.round(aDouble);
        }
        if(showDollor){
            monthData= Utils.formatWithCurrency(aDouble,true,showTwoDecimals);
        }
        if(showPercentage){
            monthData=monthData+"%";
        }
        monthDataStringHm.put(key,monthData);

    }

    public boolean isMonthItemClickable() {
        return monthItemClickable;
    }
}
