/*
 * Holds the five text fields of a customer reply and exposes them two ways: plain getters, and
 * ksoap2's indexed SoapObject interface plus a name-based setter for filling it. The fixed count
 * of 5 from getPropertyCount bounds the indexes the indexed methods handle. Each value is kept as
 * its toString text, so a number cell arrives as a string.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * ValidateCustomer reply (copied by element name) and CreateNewCustomer reply (copied by position):
 * status, code, message, customerType, customerEmail. Indexes must keep the same order in
 * getProperty, setProperty and getPropertyInfo.
 */
public final class CustomerValidate extends SoapObject {

	private String status;
	private String code;
	private String message;
	private String customerType;
	private String customerEmail;

	/**
	 * Empty namespace and element name are passed to SoapObject.
	 */
	public CustomerValidate() {
		super("", "");
	}

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getCustomerType() {
		return customerType;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	/**
	 * Any index outside 0 to 4 gives null instead of throwing.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return status;
		case 1:
			return code;
		case 2:
			return message;
		case 3:
			return customerType;
		case 4:
			return customerEmail;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * A null value throws NullPointerException from toString; an index outside 0 to 4 changes
	 * nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			status = value.toString();
			break;
		case 1:
			code = value.toString();
			break;
		case 2:
			message = value.toString();
			break;
		case 3:
			customerType = value.toString();
			break;
		case 4:
			customerEmail = value.toString();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets a property by its element name, ignoring case; an unknown name is ignored.
	 */
	public void setProperty(String name, Object value) {
		// A null name throws NullPointerException; "STATUS" or "Status" both set status, since
		// case is ignored.
		if (name.equalsIgnoreCase("status"))
			status = value.toString();
		else if (name.equalsIgnoreCase("code"))
			code = value.toString();
		else if (name.equalsIgnoreCase("message"))
			message = value.toString();
		else if (name.equalsIgnoreCase("customerType"))
			customerType = value.toString();
		else if (name.equalsIgnoreCase("customerEmail"))
			customerEmail = value.toString();
	}

	/**
	 * Only the name and type of info are filled; an index outside 0 to 4 leaves info as it came.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "status";
			info.type = String.class;
			break;
		case 1:
			info.name = "code";
			info.type = String.class;
			break;
		case 2:
			info.name = "message";
			info.type = String.class;
			break;
		case 3:
			info.name = "customerType";
			info.type = String.class;
			break;
		case 4:
			info.name = "customerEmail";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
