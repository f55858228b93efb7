/*
 * Model for one affiliate row that ksoap2 fills and reads by index. setProperty turns each value
 * into a field, getProperty returns it at the same index, and getPropertyInfo names it.
 * affiliateID is parsed as a long, and the other six fields keep the value's text.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Row of OperDelivery's affiliates (stores), copied by position: affiliateID, name, address,
 * neighborhood, city, state, airPort. Indexes must keep the same order in getProperty, setProperty
 * and getPropertyInfo.
 */
public final class Affiliate extends SoapObject {

	/**
	 * This is a primitive, so it reads 0 until index 0 is set.
	 */
	private long affiliateID;
	private String name;
	private String address;
	private String neighborhood;
	private String city;
	private String state;
	private String airPort;

	/**
	 * The fields carry the data instead of SoapObject's property list, since every accessor is
	 * overridden.
	 */
	public Affiliate() {
		super("", "");
	}

	public long getAffiliateID() {
		return affiliateID;
	}

	/**
	 * Overrides SoapObject.getName: the affiliate's name, null until index 1 is set.
	 */
	@Override
	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getAirPort() {
		return airPort;
	}

	@Override
	public Object getProperty(int index) {
		// Index 0 returns a boxed Long. Indexes outside 0 to 6 return null.
		switch (index) {
		case 0:
			return affiliateID;
		case 1:
			return name;
		case 2:
			return address;
		case 3:
			return neighborhood;
		case 4:
			return city;
		case 5:
			return state;
		case 6:
			return airPort;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// This must equal the number of cases in each switch: 0 to 6 gives 7.
		return 7;
	}

	@Override
	public void setProperty(int index, Object value) {
		// value must be non-null, because toString() is called on it.
		switch (index) {
		case 0:
			// Text that is not a whole number, such as an empty string, throws
			// NumberFormatException here.
			affiliateID = Long.parseLong(value.toString());
			break;
		case 1:
			name = value.toString();
			break;
		case 2:
			address = value.toString();
			break;
		case 3:
			neighborhood = value.toString();
			break;
		case 4:
			city = value.toString();
			break;
		case 5:
			state = value.toString();
			break;
		case 6:
			airPort = value.toString();
			break;
		// Indexes past 6 are ignored without error.
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Index 0 is typed as Long and the rest as String. An unknown index leaves info unchanged.
		switch (index) {
		case 0:
			info.name = "affiliateID";
			info.type = Long.class;
			break;
		case 1:
			info.name = "name";
			info.type = String.class;
			break;
		case 2:
			info.name = "address";
			info.type = String.class;
			break;
		case 3:
			info.name = "neighborhood";
			info.type = String.class;
			break;
		case 4:
			info.name = "city";
			info.type = String.class;
			break;
		case 5:
			info.name = "state";
			info.type = String.class;
			break;
		case 6:
			info.name = "airPort";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
