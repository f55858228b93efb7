/*
 * Wraps a single tripReason string as a one-property ksoap2 object with an empty namespace and
 * name; only index 0 is read or written, other indexes read as null or are ignored.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class TripReason extends SoapObject {
	private String tripReason;
	
	public  TripReason(){
		super("", "");
	}

	public String getTripReason() {
		return tripReason;
	}

	public void setTripReason(String tripReason) {
		this.tripReason = tripReason;
	}
	
	@Override
	public Object getProperty(int index) {
		if(index == 0)
			return this.tripReason;
		return null;
	}
	
	/**
	 * A null value throws NullPointerException because toString is called on it.
	 */
	@Override
	public void setProperty(int index, Object value) {
		if(index == 0)
			this.tripReason = value.toString();
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable info, PropertyInfo property){
		if(index == 0) {
			property.name = "tripReason";
			property.type = String.class;
		}
	}
	
	@Override
	public int getPropertyCount() {
		return 1;
	}
	
}
