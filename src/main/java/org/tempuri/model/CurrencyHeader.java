package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Package-private, so it is only usable from within org.tempuri.model.
 */
final class CurrencyHeader extends  SoapObject {
    private String status;
    private String code;
    private String message;
    private Vector<Currency> currencies;

    public CurrencyHeader() {
        super("", "");
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The no-argument form returns the whole vector. The public indexed overload returns one
     * entry, or null when absent or out of range.
     */
    private Vector<Currency> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(Vector<Currency> currencies) {
        this.currencies = currencies;
    }

    /**
     * Appends and creates the list on first use. Every parse adds to, rather than replaces,
     * earlier entries.
     */
    private void setCurrencie(Currency currency) {
        if (currencies == null) {
            currencies = new Vector<Currency>();
        }
        currencies.add(currency);
    }

    public Currency getCurrencies(int index) {
        if (currencies != null && index >= 0 && index < currencies.size()) {
            return getCurrencies().get(index);
        }
        return null;
    }

    /**
     * Unlike the other models, index 3 returns the currency vector itself, which may be null.
     */
    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.status;
            case 1:
                return this.code;
            case 2:
                return this.message;
            case 3:
                return getCurrencies();
        }
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                this.status = o.toString();
                break;
            case 1:
                this.code = o.toString();
                break;
            case 2:
                this.message = o.toString();
                break;
            case 3:
                parseCurrencies(o);
                break;
        }
    }

    @SuppressWarnings({"unchecked", "NullableProblems"})
    @Override
    public void getPropertyInfo(int i, Hashtable map, PropertyInfo pi) {
        switch (i) {
            case 0:
                pi.name = "status";
                pi.type = String.class;
                break;
            case 1:
                pi.name = "code";
                pi.type = String.class;
                break;
            case 2:
                pi.name = "message";
                pi.type = String.class;
                break;
            case 3:
                pi.name = "currencies";
                break;
        }
    }

    /**
     * Each child must be a SoapObject, and its fields go to Currency by position. Parsing twice
     * duplicates entries.
     */
    private void parseCurrencies(Object obj) {
        SoapObject bodyIn = (SoapObject) obj;
        int cout = bodyIn.getPropertyCount();
        for (int i = 0; i < cout; i++) {
            SoapObject target = (SoapObject) bodyIn.getProperty(i);
            int count = target.getPropertyCount();
            Currency currency = new Currency();
            for (int j = 0; j < count; j++) {
                currency.setProperty(j, target.getProperty(j));
            }
            setCurrencie(currency);
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

}
