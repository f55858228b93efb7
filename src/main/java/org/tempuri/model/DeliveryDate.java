/*
 * Models one delivery option as fifteen ksoap2 indexed properties: a date, then morning, afternoon
 * and full period groups of three fields each, then pm, tc and vt, then a delivery value and an
 * agency. getProperty, setProperty and getPropertyInfo share one fixed order from 0 to 14. A
 * serializer filling or reading the object by position depends on all three, and getPropertyCount,
 * staying aligned. Every field except the last two is kept as plain text.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class DeliveryDate extends SoapObject {

    private String deliveryDate;

    private String morningPeriod;

    private String morningPeriodText;

    /**
     * Kept as a string and never parsed, unlike deliveryValue; the afternoon and full period value
     * fields are kept as strings the same way.
     */
    private String morningPeriodValue;

    private String afternoonPeriod;

    private String afternoonPeriodText;

    private String afternoonPeriodValue;

    private String fullPeriod;

    private String fullPeriodText;

    private String fullPeriodValue;

    /**
     * Indexes 10, 11 and 12 hold pm, tc and vt, all stored as the text received.
     */
    private String pm;

    private String tc;

    private String vt;

    /**
     * A primitive, so it reads 0.0 until set; of the fields it alone is parsed as a decimal
     * number.
     */
    private double deliveryValue;

    /**
     * A primitive long that reads 0 until set, parsed from whole-number text.
     */
    private long deliveryAgency;

    public DeliveryDate() {
        super("", "");
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getMorningPeriod() {
        return morningPeriod;
    }

    public void setMorningPeriod(String morningPeriod) {
        this.morningPeriod = morningPeriod;
    }

    public String getMorningPeriodText() {
        return morningPeriodText;
    }

    public void setMorningPeriodText(String morningPeriodText) {
        this.morningPeriodText = morningPeriodText;
    }

    public String getMorningPeriodValue() {
        return morningPeriodValue;
    }

    public void setMorningPeriodValue(String morningPeriodValue) {
        this.morningPeriodValue = morningPeriodValue;
    }

    public String getAfternoonPeriod() {
        return afternoonPeriod;
    }

    public void setAfternoonPeriod(String afternoonPeriod) {
        this.afternoonPeriod = afternoonPeriod;
    }

    public String getAfternoonPeriodText() {
        return afternoonPeriodText;
    }

    public void setAfternoonPeriodText(String afternoonPeriodText) {
        this.afternoonPeriodText = afternoonPeriodText;
    }

    public String getAfternoonPeriodValue() {
        return afternoonPeriodValue;
    }

    public void setAfternoonPeriodValue(String afternoonPeriodValue) {
        this.afternoonPeriodValue = afternoonPeriodValue;
    }

    public String getFullPeriod() {
        return fullPeriod;
    }

    public void setFullPeriod(String fullPeriod) {
        this.fullPeriod = fullPeriod;
    }

    public String getFullPeriodText() {
        return fullPeriodText;
    }

    public void setFullPeriodText(String fullPeriodText) {
        this.fullPeriodText = fullPeriodText;
    }

    public String getFullPeriodValue() {
        return fullPeriodValue;
    }

    public void setFullPeriodValue(String fullPeriodValue) {
        this.fullPeriodValue = fullPeriodValue;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public double getDeliveryValue() {
        return deliveryValue;
    }

    public void setDeliveryValue(double deliveryValue) {
        this.deliveryValue = deliveryValue;
    }

    public long getDeliveryAgency() {
        return deliveryAgency;
    }

    public void setDeliveryAgency(long deliveryAgency) {
        this.deliveryAgency = deliveryAgency;
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.deliveryDate;
            case 1:
                return morningPeriod;
            case 2:
                return morningPeriodText;
            case 3:
                return morningPeriodValue;
            case 4:
                return afternoonPeriod;
            case 5:
                return afternoonPeriodText;
            case 6:
                return afternoonPeriodValue;
            case 7:
                return fullPeriod;
            case 8:
                return fullPeriodText;
            case 9:
                return fullPeriodValue;
            case 10:
                return pm;
            case 11:
                return tc;
            case 12:
                return vt;
            case 13:
                return deliveryValue;
            case 14:
                return deliveryAgency;
        }
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                this.deliveryDate = o.toString();
                break;
            case 1:
                this.morningPeriod = o.toString();
                break;
            case 2:
                this.morningPeriodText = o.toString();
                break;
            case 3:
                this.morningPeriodValue = o.toString();
                break;
            case 4:
                this.afternoonPeriod = o.toString();
                break;
            case 5:
                this.afternoonPeriodText = o.toString();
                break;
            case 6:
                this.afternoonPeriodValue = o.toString();
                break;
            case 7:
                this.fullPeriod = o.toString();
                break;
            case 8:
                this.fullPeriodText = o.toString();
                break;
            case 9:
                this.fullPeriodValue = o.toString();
                break;
            case 10:
                this.pm = o.toString();
                break;
            case 11:
                this.tc = o.toString();
                break;
            case 12:
                this.vt = o.toString();
                break;
            case 13:
                // Non-numeric text throws NumberFormatException and keeps the previous value; for
                // example, "15.90" stores 15.9.
                this.deliveryValue = Double.parseDouble(o.toString());
                break;
            case 14:
                // Only whole numbers within long range parse: "3" stores 3, while "3.0" throws
                // NumberFormatException and leaves the field unchanged.
                this.deliveryAgency = Long.parseLong(o.toString());
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 15;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable map, PropertyInfo pi) {
        switch (i) {
            case 0:
                pi.name = "deliveryDate";
                pi.type = String.class;
                break;
            case 1:
                pi.name = "morningPeriod";
                pi.type = String.class;
                break;
            case 2:
                pi.name = "morningPeriodText";
                pi.type = String.class;
                break;
            case 3:
                pi.name = "morningPeriodValue";
                pi.type = String.class;
                break;
            case 4:
                pi.name = "afternoonPeriod";
                pi.type = String.class;
                break;
            case 5:
                pi.name = "afternoonPeriodText";
                pi.type = String.class;
                break;
            case 6:
                pi.name = "afternoonPeriodValue";
                pi.type = String.class;
                break;
            case 7:
                pi.name = "fullPeriod";
                pi.type = String.class;
                break;
            case 8:
                pi.name = "fullPeriodText";
                pi.type = String.class;
                break;
            case 9:
                pi.name = "fullPeriodValue";
                pi.type = String.class;
                break;
            case 10:
                pi.name = "pm";
                pi.type = String.class;
                break;
            case 11:
                pi.name = "tc";
                pi.type = String.class;
                break;
            case 12:
                pi.name = "vt";
                pi.type = String.class;
                break;
            case 13:
                pi.name = "deliveryValue";
                pi.type = Double.class;
                break;
            case 14:
                pi.name = "deliveryAgency";
                pi.type = Long.class;
                break;
        }
    }

}
