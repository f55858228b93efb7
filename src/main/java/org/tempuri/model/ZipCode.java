/*
 * Holds one postal address lookup: zip code, prefix, street address, number, neighborhood, city,
 * state, a sedex value and three delivery fields, all kept as strings. ksoap2 accesses them
 * through eleven indexed properties, and each position from 0 to 10 maps to the same field in
 * getProperty, setProperty and getPropertyInfo. ZipCodes builds instances by copying a response
 * child's properties by position. setPropertyString offers a second way in, keyed by capitalized
 * element names.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ZipCode extends SoapObject {
	private String zipCode;
	private String prefix;
	private String address;
	private String number;
	private String neighborhood;
	private String city;
	private String state;
	private String sedex;
	private String deliveryRestrictions;
	private String deliveryRiskValue;
	private String deliveryCharge;

	/**
	 * Passes an empty namespace and name to SoapObject; every field stays null until it is set.
	 */
	public ZipCode() {
		super("", "");
	}

	public String getZipCode() {
		return this.zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNumber() {
		return this.number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNeighborhood() {
		return this.neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSedex() {
		return this.sedex;
	}

	public void setSedex(String sedex) {
		this.sedex = sedex;
	}

	public String getDeliveryRestrictions() {
		return this.deliveryRestrictions;
	}

	public void setDeliveryRestrictions(String deliveryRestrictions) {
		this.deliveryRestrictions = deliveryRestrictions;
	}

	public String getDeliveryRiskValue() {
		return this.deliveryRiskValue;
	}

	public void setDeliveryRiskValue(String deliveryRiskValue) {
		this.deliveryRiskValue = deliveryRiskValue;
	}

	public String getDeliveryCharge() {
		return this.deliveryCharge;
	}

	public void setDeliveryCharge(String deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	/**
	 * An index outside 0 to 10 returns null rather than throwing.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.zipCode;
		case 1:
			return this.prefix;
		case 2:
			return this.address;
		case 3:
			return this.number;
		case 4:
			return this.neighborhood;
		case 5:
			return this.city;
		case 6:
			return this.state;
		case 7:
			return this.sedex;
		case 8:
			return this.deliveryRestrictions;
		case 9:
			return this.deliveryRiskValue;
		case 10:
			return this.deliveryCharge;
		default:
			return null;
		}
	}

	/**
	 * Values are stored through toString, so a null value throws NullPointerException and numbers
	 * are kept as text; for example, 123 is stored as "123". An unknown index changes nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.zipCode = value.toString();
			break;
		case 1:
			this.prefix = value.toString();
			break;
		case 2:
			this.address = value.toString();
			break;
		case 3:
			this.number = value.toString();
			break;
		case 4:
			this.neighborhood = value.toString();
			break;
		case 5:
			this.city = value.toString();
			break;
		case 6:
			this.state = value.toString();
			break;
		case 7:
			this.sedex = value.toString();
			break;
		case 8:
			this.deliveryRestrictions = value.toString();
			break;
		case 9:
			this.deliveryRiskValue = value.toString();
			break;
		case 10:
			this.deliveryCharge = value.toString();
			break;
		}
	}

	/**
	 * These names start in lowercase, unlike the capitalized keys of setPropertyString, so a name
	 * taken from here, such as "city", does not match there.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable info, PropertyInfo property) {
		switch (index) {
		case 0:
			property.name = "zipCode";
			property.type = String.class;
			break;
		case 1:
			property.name = "prefix";
			property.type = String.class;
			break;
		case 2:
			property.name = "address";
			property.type = String.class;
			break;
		case 3:
			property.name = "number";
			property.type = String.class;
			break;
		case 4:
			property.name = "neighborhood";
			property.type = String.class;
			break;
		case 5:
			property.name = "city";
			property.type = String.class;
			break;
		case 6:
			property.name = "state";
			property.type = String.class;
			break;
		case 7:
			property.name = "sedex";
			property.type = String.class;
			break;
		case 8:
			property.name = "deliveryRestrictions";
			property.type = String.class;
			break;
		case 9:
			property.name = "deliveryRiskValue";
			property.type = String.class;
			break;
		case 10:
			property.name = "deliveryCharge";
			property.type = String.class;
			break;

		}
	}

	/**
	 * Matches keys case-sensitively against capitalized names, so "City" sets city while "city" is
	 * ignored. A null key makes the String switch throw NullPointerException, and an unknown key
	 * changes nothing.
	 */
	public void setPropertyString(String key, Object value) {
		switch (key) {
		case "ZipCode":
			zipCode = value.toString();
			break;
		case "Prefix":
			prefix = value.toString();
			break;
		case "Address":
			address = value.toString();
			break;
		case "Number":
			number = value.toString();
			break;
		case "Neighborhood":
			neighborhood = value.toString();
			break;
		case "City":
			city = value.toString();
			break;
		case "State":
			state = value.toString();
			break;
		case "Sedex":
			sedex = value.toString();
			break;
		case "DeliveryRestrictions":
			deliveryRestrictions = value.toString();
			break;
		case "DeliveryRiskValue":
			deliveryRiskValue = value.toString();
			break;
		case "DeliveryCharge":
			deliveryCharge = value.toString();
			break;
		}

	}

	/**
	 * Must stay equal to the eleven indexes handled above.
	 */
	@Override
	public int getPropertyCount() {
		return 11;
	}
}
