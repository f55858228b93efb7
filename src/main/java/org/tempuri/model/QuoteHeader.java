/*
 * setProperty sends the row table at index 3 to parseQuotes, which builds each Quote by position
 * and appends it through setQuote. Both getQuotes overloads and getProperty(3) then read that same
 * vector. The vector is created only when the first row arrives, so it stays null until a parse or
 * a setQuotes call.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * GetQuoteComplete reply: status, code, message and a table of Quote rows at index 3.
 */
public final class QuoteHeader extends  SoapObject {
    private String status;
    private String code;
    private String message;
    /**
     * One reference is shared by setQuotes, setQuote, both getQuotes overloads and getProperty(3).
     */
    private Vector<Quote> quotes;

    public QuoteHeader() {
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
     * Returns the stored vector itself, so a caller's changes to it show in this object.
     */
    public Vector<Quote> getQuotes() {
        return quotes;
    }

    /**
     * Replaces the list; rows parsed later are appended to the vector passed in here.
     */
    public void setQuotes(Vector<Quote> quotes) {
        this.quotes = quotes;
    }

    /**
     * Creates the vector on first use and appends without a duplicate check.
     */
    private void setQuote(Quote quote) {
        if (quotes == null) {
            quotes = new Vector<Quote>();
        }
        quotes.add(quote);
    }

    /**
     * A null list or an index outside 0..size-1 returns null; for example, index 0 on an empty
     * list gives null.
     */
    public Quote getQuotes(int index) {
        if (quotes != null && index >= 0 && index < quotes.size()) {
            return getQuotes().get(index);
        }
        return null;
    }

    /**
     * Unlike the other models, index 3 returns the quote vector itself, which may be null.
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
                return getQuotes();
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
                parseQuotes(o);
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
                pi.name = "quotes";
                break;
        }
    }

    /**
     * Each child must be a SoapObject, and its fields go to Quote by position. Parsing twice
     * duplicates entries.
     */
    private void parseQuotes(Object obj) {
        SoapObject bodyIn = (SoapObject) obj;
        int rows = bodyIn.getPropertyCount();
        for (int i = 0; i < rows; i++) {
            SoapObject target = (SoapObject) bodyIn.getProperty(i);
            int count = target.getPropertyCount();
            Quote quote = new Quote();
            for (int j = 0; j < count; j++) {
                quote.setProperty(j, target.getProperty(j));
            }
            setQuote(quote);
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

}
