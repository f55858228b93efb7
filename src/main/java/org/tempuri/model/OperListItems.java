/*
 * Holds one operation row as an integer id and a text status, read and written only by index
 * through ksoap2's SoapObject interface, with getters for the app.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Row of OperList's operations, copied by position: id, status. Indexes must keep the same order in
 * getProperty, setProperty and getPropertyInfo.
 */
public final class OperListItems extends SoapObject {

	/**
	 * Stays 0 until index 0 is set.
	 */
	private int id;
	private String status;

	public OperListItems() {
		super("", "");
	}

	public int getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// The int is boxed to an Integer here.
			return id;
		case 1:
			return status;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// "42" gives 42; empty text or "anyType{}" throws NumberFormatException.
			id = Integer.parseInt(value.toString());
			break;
		case 1:
			status = value.toString();
			break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "id";
			info.type = Integer.class;
			break;
		case 1:
			info.name = "status";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
