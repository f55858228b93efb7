/*
 * Models a countries reply as ksoap2 indexed properties: status, code and message at 0–2 and a
 * table of country rows at 3. setProperty sends index 3 to parseCountries, which builds a Country
 * from each row by position and appends it through setCountry. getCountry or getCountries then
 * read that list. Parsing again appends the rows a second time rather than replacing them.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

// Order CountriesResult {status, code, message, {countries}}
public final class Countries extends SoapObject {

    private String status;

    private String code;

    private String message;

    /**
     * Stays null until setCountries assigns it or the first row is parsed.
     */
    private Vector<Country> countries;

    public Countries() {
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
     * Returns the stored vector itself, which may be null.
     */
    public Vector<Country> getCountries() {
        return countries;
    }

    public void setCountries(Vector<Country> countries) {
        this.countries = countries;
    }

    /**
     * Creates the vector on the first append and keeps every row, duplicates included.
     */
    private void setCountry(Country country) {
        if (this.countries == null) {
            this.countries = new Vector<Country>();
        }
        this.countries.add(country);
    }

    /**
     * A missing list or an index outside 0..size-1 returns null; for example, index 0 on an empty
     * list gives null.
     */
    public Country getCountry(int index) {
        if (countries != null && index >= 0 && index < countries.size()) {
            return countries.get(index);
        }
        return null;
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.status;
            case 1:
                return this.code;
            case 2:
                return this.message;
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
                parseCountries(o);
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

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
                pi.name = "countries";
                break;
        }
    }

    /**
     * Each row must be a SoapObject, and its j-th value goes to Country.setProperty(j). So value 0
     * must be whole-number ID text and value 1 the name, and Country ignores any values past index
     * 1.
     */
    private void parseCountries(Object obj) {
        SoapObject bodyIn = (SoapObject) obj;
        int rows = bodyIn.getPropertyCount();
        for (int i = 0; i < rows; i++) {
            SoapObject target = (SoapObject) bodyIn.getProperty(i);
            int count = target.getPropertyCount();
            Country country = new Country();
            for (int j = 0; j < count; j++) {
                country.setProperty(j, target.getProperty(j));
            }
            setCountry(country);
        }
    }
}
