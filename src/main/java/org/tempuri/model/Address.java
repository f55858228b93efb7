/*
 * Model for one address row that ksoap2 fills and reads by index. setProperty turns each incoming
 * value into a typed field, getProperty hands the field back at the same index, and
 * getPropertyInfo gives the name and type used for that index. prefixID is the only numeric field
 * and is parsed as a long; the other nine fields keep the value's text. Callers read the row
 * through the getters, and setProperty is the only way to write it.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Row of OperDelivery's addresses, copied by position: prefixID, prefix (symbol), address, number,
 * complement, neighborhood, city, state (symbol), zipCode, nickName. Indexes must keep the same
 * order in getProperty, setProperty and getPropertyInfo.
 */
public final class Address extends SoapObject {

	/**
	 * This is a primitive, so it reads 0 until index 0 is set, and getProperty returns it boxed as
	 * a Long.
	 */
	private long prefixID;
	private String prefix;
	private String address;
	private String number;
	private String complement;
	private String neighborhood;
	private String city;
	private String state;
	private String zipCode;
	private String nickName;

	/**
	 * The fields hold the data rather than SoapObject's own property list, because every accessor
	 * below is overridden.
	 */
	public Address() {
		super("", "");
	}

	public long getPrefixID() {
		return prefixID;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getAddress() {
		return address;
	}

	public String getNumber() {
		return number;
	}

	public String getComplement() {
		return complement;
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

	public String getZipCode() {
		return zipCode;
	}

	public String getNickName() {
		return nickName;
	}

	@Override
	public Object getProperty(int index) {
		// Index 0 yields a boxed Long, so a prefixID of 55 returns Long 55. Any index outside 0 to
		// 9 gives null instead of throwing.
		switch (index) {
		case 0:
			return prefixID;
		case 1:
			return prefix;
		case 2:
			return address;
		case 3:
			return number;
		case 4:
			return complement;
		case 5:
			return neighborhood;
		case 6:
			return city;
		case 7:
			return state;
		case 8:
			return zipCode;
		case 9:
			return nickName;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// This must equal the highest case plus one: cases 0 to 9 give 10. A smaller count would
		// hide the last fields from callers that iterate up to it.
		return 10;
	}

	@Override
	public void setProperty(int index, Object value) {
		// value must be non-null, because toString() is called on it.
		switch (index) {
		case 0:
			// Long.parseLong throws NumberFormatException on text that is not a whole number, such
			// as "12a" or an empty string, so one bad prefixID stops the row from being filled.
			prefixID = Long.parseLong(value.toString());
			break;
		case 1:
			prefix = value.toString();
			break;
		case 2:
			address = value.toString();
			break;
		case 3:
			number = value.toString();
			break;
		case 4:
			complement = value.toString();
			break;
		case 5:
			neighborhood = value.toString();
			break;
		case 6:
			city = value.toString();
			break;
		case 7:
			state = value.toString();
			break;
		case 8:
			zipCode = value.toString();
			break;
		case 9:
			nickName = value.toString();
			break;
		// Unknown indexes are ignored, so extra cells are dropped without error.
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Index 0 is typed as Long and indexes 1 to 9 as String. An unknown index leaves info
		// untouched.
		switch (index) {
		case 0:
			info.name = "prefixID";
			info.type = Long.class;
			break;
		case 1:
			info.name = "prefix";
			info.type = String.class;
			break;
		case 2:
			info.name = "address";
			info.type = String.class;
			break;
		case 3:
			info.name = "number";
			info.type = String.class;
			break;
		case 4:
			info.name = "complement";
			info.type = String.class;
			break;
		case 5:
			info.name = "neighborhood";
			info.type = String.class;
			break;
		case 6:
			info.name = "city";
			info.type = String.class;
			break;
		case 7:
			info.name = "state";
			info.type = String.class;
			break;
		case 8:
			info.name = "zipCode";
			info.type = String.class;
			break;
		case 9:
			info.name = "nickName";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
