package com.tormeria.calculator.calculator.bean;

/**
 * Element 0 of HouseList, filled by Gson; the fields carry the JSON keys.
 */
public class Housing {

    private double TotalMonthPrice;
    private double HouseB;
    private double HouseMP;
    private double HouseME;

    public double getTotalMonthPrice() {
        return TotalMonthPrice;
    }

    public double getHouseB() {
        return HouseB;
    }

    public double getHouseMP() {
        return HouseMP;
    }

    public double getHouseME() {
        return HouseME;
    }
}
