/*
 * Holds element 0 of SocialSecurityList as Gson fills it from the JSON, so each field name has to
 * match its key exactly; a key that is absent or renamed leaves its field at 0.0. The class only
 * stores and returns values, and in the test JSON each group's B, MP and ME numbers end up in the
 * matching _b, _p and _e rows of the result screen.
 */
package com.tormeria.calculator.calculator.bean;

/**
 * Element 0 of SocialSecurityList, filled by Gson; the fields carry the JSON keys.
 */
public class SocialSecurity {

    /**
     * Read on its own rather than summed from the fields below; with 2776 in the test JSON, 2776.0
     * is expected as the first figure of the totals line.
     */
    private double TotalMonthPrice;
    private double YanglaoB;
    private double YanglaoMP;
    private double YanglaoME;
    private double ShiyeB;
    private double ShiyeMP;
    private double ShiyeME;
    private double GongshangB;
    private double GongshangMP;
    private double GongshangME;
    private double ShengyuB;
    private double ShengyuMP;
    private double ShengyuME;
    private double YiliaoB;
    private double YiliaoMP;
    private double YiliaoME;
    /**
     * Only the Large pair lacks a B field, yet the test expects 8000.0 in tv_dabing_b, the same
     * number as GongshangB.
     */
    private double LargePE;
    private double LargeME;

    public double getTotalMonthPrice() {
        return TotalMonthPrice;
    }

    public double getYanglaoB() {
        return YanglaoB;
    }

    public double getYanglaoMP() {
        return YanglaoMP;
    }

    public double getYanglaoME() {
        return YanglaoME;
    }

    public double getShiyeB() {
        return ShiyeB;
    }

    public double getShiyeMP() {
        return ShiyeMP;
    }

    public double getShiyeME() {
        return ShiyeME;
    }

    public double getGongshangB() {
        return GongshangB;
    }

    public double getGongshangMP() {
        return GongshangMP;
    }

    public double getGongshangME() {
        return GongshangME;
    }

    public double getShengyuB() {
        return ShengyuB;
    }

    public double getShengyuMP() {
        return ShengyuMP;
    }

    public double getShengyuME() {
        return ShengyuME;
    }

    public double getYiliaoB() {
        return YiliaoB;
    }

    public double getYiliaoMP() {
        return YiliaoMP;
    }

    public double getYiliaoME() {
        return YiliaoME;
    }

    public double getLargePE() {
        return LargePE;
    }

    public double getLargeME() {
        return LargeME;
    }
}
