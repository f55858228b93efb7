/*
 * Holds one country row, a numeric ID at index 0 and a name at index 1, which is filled by
 * position from a ksoap2 row and read back in the same order.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

// Order Country { ID, name }
public final class Country extends SoapObject {

    private long ID;
    private String name;

    public Country() {
        super("", "");
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                // The long ID comes back autoboxed as Long, matching the type getPropertyInfo
                // declares.
                return this.ID;
            case 1:
                return this.name;
        }
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                // Text must be a whole number in long range, or NumberFormatException is thrown;
                // for example, "12" stores 12.
                this.ID = Long.parseLong(o.toString());
                break;
            case 1:
                this.name = o.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable map, PropertyInfo pi) {
        switch (i) {
            case 0:
                pi.name = "ID";
                pi.type = Long.class;
                break;
            case 1:
                pi.name = "name";
                pi.type = String.class;
                break;
        }
    }
}
