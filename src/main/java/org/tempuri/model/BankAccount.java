/*
 * A bank account as a ksoap2 SoapObject with eight positional properties, id through type, that
 * getProperty, getPropertyInfo and getPropertyCount number the same way. Values are stored through
 * a three-argument setProperty that also takes the response's property count, so a response
 * lacking secondHolder still fills type; it expects the properties in index order starting at 0,
 * since index 0 is where secondHolder is reset.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class BankAccount extends SoapObject {

    private long id;
    private long bankID;
    private String agency;
    private String agencyDigit;
    private String accountNumber;
    private String accountDigit;
    private String secondHolder;
    private String type;

    public BankAccount() {
        super("", "");
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        id = value;
    }

    public long getBankID() {
        return bankID;
    }

    public void setBankID(long value) {
        bankID = value;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String value) {
        agency = value;
    }

    public String getAgencyDigit() {
        return agencyDigit;
    }

    public void setAgencyDigit(String value) {
        agencyDigit = value;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String value) {
        accountNumber = value;
    }

    public String getAccountDigit() {
        return accountDigit;
    }

    public void setAccountDigit(String value) {
        accountDigit = value;
    }

    public String getSecondHolder() {
        return secondHolder;
    }

    public void setSecondHolder(String value) {
        secondHolder = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return id;
            case 1: return bankID;
            case 2: return agency;
            case 3: return agencyDigit;
            case 4: return accountNumber;
            case 5: return accountDigit;
            case 6: return secondHolder;
            case 7: return type;
        }
        return null;
    }

    /**
     * Not an override: the extra count argument is the number of properties the caller received.
     */
    public void setProperty(int index, Object value, int count) {
        // A row starts with secondHolder empty, which it keeps when the response omits it.
        if (index == 0)
            secondHolder = "";

        // When the response doesn't carry all 8 properties, indexes from 6 on are shifted by one
        if (count != 8 && index >= 6)
            index ++;

        // Example with count 7: indexes 0 to 5 map straight across, index 6 becomes 7 and fills
        // type, and secondHolder keeps the "" set at index 0; any index that ends up at 8 matches
        // no case and is dropped.
        switch (index) {
            case 0:
                // Text that isn't a long throws NumberFormatException here and in the bankID case.
                id = Long.parseLong(value.toString());
                break;
            case 1:
                bankID = Long.parseLong(value.toString());
                break;
            case 2:
                agency = value.toString();
                break;
            case 3:
                agencyDigit = value.toString();
                break;
            case 4:
                accountNumber = value.toString();
                break;
            case 5:
                accountDigit = value.toString();
                break;
            case 6:
                // an empty element arrives as "anyType{}"
                if (value.toString().equalsIgnoreCase("anyType{}"))
                    secondHolder = "";
                else
                    secondHolder = value.toString();
                break;
            case 7:
                type = value.toString();
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "id";
                info.type = Long.class;
                break;
            case 1:
                info.name = "bankID";
                info.type = Long.class;
                break;
            case 2:
                info.name = "agency";
                info.type = String.class;
                break;
            case 3:
                info.name = "agencyDigit";
                info.type = String.class;
                break;
            case 4:
                info.name = "accountNumber";
                info.type = String.class;
                break;
            case 5:
                info.name = "accountDigit";
                info.type = String.class;
                break;
            case 6:
                info.name = "secondHolder";
                info.type = String.class;
                break;
            case 7:
                info.name = "type";
                info.type = String.class;
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        // Fixed at 8, the full layout, even when a response carried fewer properties.
        return 8;
    }
}
