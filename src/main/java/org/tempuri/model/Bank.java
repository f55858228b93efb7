/*
 * Holds a bank's id and name as a ksoap2 SoapObject, whose serializer reads and writes fields by
 * position: index 0 is bankID and 1 is bankName in getProperty, setProperty and getPropertyInfo
 * alike.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Bank
 */
public final class Bank extends SoapObject {

    private long bankID;
    private String bankName;

    public Bank() {
        super("", "");
    }

    public long getBankID() {
        return bankID;
    }

    public void setBankID(long value) {
        bankID = value;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String value) {
        bankName = value;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return bankID;
            case 1: return bankName;
        }
        // Any index other than 0 or 1 gives null.
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            // The value arrives as text; a non-numeric one throws NumberFormatException, and an
            // unknown index changes nothing.
            case 0: bankID = Long.parseLong(value.toString()); break;
            case 1: bankName = value.toString(); break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "bankID";
                info.type = Long.class;
                break;
            case 1:
                info.name = "bankName";
                info.type = String.class;
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of cases handled above.
        return 2;
    }
}
