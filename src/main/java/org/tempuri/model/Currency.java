/*
 * Model for one currency row that ksoap2 fills and reads by index. setProperty converts each value
 * into a field, getProperty returns it at the same index, and getPropertyInfo names and types it.
 * currencyID is parsed as an int, while productID and available stay text even if they hold
 * numbers.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Row of Operation's currency table, copied by position: currencyID, currencySymbol, currencyName,
 * productID, available. The names and types are Quote's. Indexes must keep the same order in
 * getProperty, setProperty and getPropertyInfo.
 */
public final class Currency extends SoapObject {

	/**
	 * This is a primitive, so it reads 0 until index 0 is set.
	 */
	private int currencyID;
	private String currencySymbol;
	private String currencyName;
	private String productID;
	private String available;

	public Currency() {
		super("", "");
	}

	public int getCurrencyID() {
		return currencyID;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getProductID() {
		return productID;
	}

	public String getAvailable() {
		return available;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// The int is boxed to an Integer. Indexes outside 0 to 4 give null.
			return currencyID;
		case 1:
			return currencySymbol;
		case 2:
			return currencyName;
		case 3:
			return productID;
		case 4:
			return available;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// This must equal the number of cases: 0 to 4 gives 5.
		return 5;
	}

	@Override
	public void setProperty(int index, Object value) {
		// value must be non-null, because toString() is called on it.
		switch (index) {
		case 0:
			// Integer.parseInt throws NumberFormatException on non-numeric text and on values
			// above 2147483647, for example "3000000000".
			currencyID = Integer.parseInt(value.toString());
			break;
		case 1:
			currencySymbol = value.toString();
			break;
		case 2:
			currencyName = value.toString();
			break;
		case 3:
			productID = value.toString();
			break;
		case 4:
			// This is kept as text and not converted to a boolean, so callers compare strings.
			available = value.toString();
			break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "currencyID";
			// Integer.class matches the int field. The other indexes are String.
			info.type = Integer.class;
			break;
		case 1:
			info.name = "currencySymbol";
			info.type = String.class;
			break;
		case 2:
			info.name = "currencyName";
			info.type = String.class;
			break;
		case 3:
			info.name = "productID";
			info.type = String.class;
			break;
		case 4:
			info.name = "available";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
