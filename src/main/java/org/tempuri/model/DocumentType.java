/*
 * Holds one document-type row, an integer ID at index 0 and a description at index 1, exposed
 * through ksoap2 indexed properties so it can be filled and read by position.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public final class DocumentType extends SoapObject {

    private int ID;

    private String description;

    public DocumentType() {
        super("", "");
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                // The int ID is autoboxed to Integer, matching the type getPropertyInfo declares;
                // indexes other than 0 and 1 return null.
                return  this.ID;
            case 1:
                return description;
        }
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                // Integer.parseInt accepts only whole numbers within int range. "7" stores 7,
                // while text such as "7.0" or a number above 2147483647 throws
                // NumberFormatException.
                this.ID = Integer.parseInt(o.toString());
                break;
            case 1:
                this.description = o.toString();
                break;
        }
    }

    @SuppressWarnings({"unchecked", "NullableProblems"})
    @Override
    public void getPropertyInfo(int i, Hashtable map, PropertyInfo pi) {
        switch (i) {
            case 0:
                pi.name = "ID";
                pi.type = Integer.class;
                break;
            case 1:
                pi.name = "description";
                pi.type = String.class;
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }
}
