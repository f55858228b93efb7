/*
 * A payment card as a ksoap2 SoapObject with eleven positional properties, number through
 * provider, numbered the same way in getProperty, setProperty and getPropertyInfo so the
 * serializer can read and write them by index. All values are strings except currencyID, an int
 * parsed from text when set; getPropertyCount bounds the indexes the serializer asks for.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class Card extends SoapObject {

    private String number;
    private String numberMasked;
    private String flag;
    /**
     * The only numeric field; it is exposed as Integer in getPropertyInfo and boxed by
     * getProperty.
     */
    private int currencyID;
    private String currencySymbol;
    private String warning;
    private String warningMessage;
    private String expirationDate;
    private String travelerName;
    private String firstCharge;
    private String provider;

    public Card() {
        // Empty namespace and name for the SoapObject.
        super("", "");
    }

    public String getNumber() { return number; }

    public void setNumber(String value) {
        number = value;
    }

    public String getNumberMasked() {
        return numberMasked;
    }

    public void setNumberMasked(String value) {
        numberMasked = value;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String value) {
        flag = value;
    }

    public int getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(int value) {
        currencyID = value;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String value) {
        currencySymbol = value;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String value) {
        warning = value;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public void setWarningMessage(String value) {
        warningMessage = value;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String value) {
        expirationDate = value;
    }

    public String getTravelerName() {
        return travelerName;
    }

    public void setTravelerName(String value) {
        travelerName = value;
    }

    public String getFirstCharge() {
        return firstCharge;
    }

    public void setFirstCharge(String value) {
        firstCharge = value;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String value) {
        provider = value;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return number;
            case 1: return numberMasked;
            case 2: return flag;
            case 3: return currencyID;
            case 4: return currencySymbol;
            case 5: return warning;
            case 6: return warningMessage;
            case 7: return expirationDate;
            case 8: return travelerName;
            case 9: return firstCharge;
            case 10: return provider;
        }
        // Any index outside 0 to 10 gives null.
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Each value goes through toString, so the field holds the text form of whatever the
        // serializer passes; a null value throws NullPointerException and an unknown index changes
        // nothing.
        switch (index) {
            case 0:
                number = value.toString();
                break;
            case 1:
                numberMasked = value.toString();
                break;
            case 2:
                flag = value.toString();
                break;
            case 3:
                // Text that isn't an integer, such as an empty string, throws
                // NumberFormatException and currencyID keeps its previous value.
                currencyID = Integer.parseInt(value.toString());
                break;
            case 4:
                currencySymbol = value.toString();
                break;
            case 5:
                warning = value.toString();
                break;
            case 6:
                warningMessage = value.toString();
                break;
            case 7:
                expirationDate = value.toString();
                break;
            case 8:
                travelerName = value.toString();
                break;
            case 9:
                firstCharge = value.toString();
                break;
            case 10:
                provider = value.toString();
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Names here are the element names used on the wire and must keep the same index order as
        // getProperty and setProperty; an unknown index leaves info untouched.
        switch (index) {
            case 0:
                info.name = "number";
                info.type = String.class;
                break;
            case 1:
                info.name = "numberMasked";
                info.type = String.class;
                break;
            case 2:
                info.name = "flag";
                info.type = String.class;
                break;
            case 3:
                info.name = "currencyID";
                info.type = Integer.class;
                break;
            case 4:
                info.name = "currencySymbol";
                info.type = String.class;
                break;
            case 5:
                info.name = "warning";
                info.type = String.class;
                break;
            case 6:
                info.name = "warningMessage";
                info.type = String.class;
                break;
            case 7:
                info.name = "expirationDate";
                info.type = String.class;
                break;
            case 8:
                info.name = "travelerName";
                info.type = String.class;
                break;
            case 9:
                info.name = "firstCharge";
                info.type = String.class;
                break;
            case 10:
                info.name = "provider";
                info.type = String.class;
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        // Eleven, so valid indexes run from 0 to 10 and match the cases above.
        return 11;
    }
}
