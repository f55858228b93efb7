/*
 * Holds one currency's operation values as ten ksoap2 indexed properties: an int currencyID, the
 * currencySimbol and currencyName strings, and seven double values. Unlike Quote and Quote2 it has
 * no status, code or message fields, so numbering starts with currencyID at 0. getProperty,
 * setProperty, getPropertyInfo and getPropertyCount share this numbering and must change together.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class QuoteOper extends SoapObject {

	private int currencyID;
	/**
	 * The spelling currencySimbol is also the property name reported at index 1, so the field name
	 * and that string must be kept in step if either changes.
	 */
	private String currencySimbol;
	private String currencyName;
	private double valuePMVda;
	private double valuePMCpa;
	private double valueTCVda;
	private double valueTCCpa;
	private double valueVTVda;
	private double valueVTCpa;
	private double valuePAVda;

	/**
	 * Package-private, so code outside org.tempuri.model cannot construct it with new; an empty
	 * namespace and name go to SoapObject.
	 */
	QuoteOper() {
		super("", "");
	}

	public int getCurrencyID() {
		return currencyID;
	}

	public void setCurrencyID(int currencyID) {
		this.currencyID = currencyID;
	}

	public String getCurrencySimbol() {
		return currencySimbol;
	}

	public void setCurrencySimbol(String currencySimbol) {
		this.currencySimbol = currencySimbol;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public double getValuePMVda() {
		return valuePMVda;
	}

	public void setValuePMVda(double valuePMVda) {
		this.valuePMVda = valuePMVda;
	}

	public double getValuePMCpa() {
		return valuePMCpa;
	}

	public void setValuePMCpa(double valuePMCpa) {
		this.valuePMCpa = valuePMCpa;
	}

	public double getValueTCVda() {
		return valueTCVda;
	}

	public void setValueTCVda(double valueTCVda) {
		this.valueTCVda = valueTCVda;
	}

	public double getValueTCCpa() {
		return valueTCCpa;
	}

	public void setValueTCCpa(double valueTCCpa) {
		this.valueTCCpa = valueTCCpa;
	}

	public double getValueVTVda() {
		return valueVTVda;
	}

	public void setValueVTVda(double valueVTVda) {
		this.valueVTVda = valueVTVda;
	}

	public double getValueVTCpa() {
		return valueVTCpa;
	}

	public void setValueVTCpa(double valueVTCpa) {
		this.valueVTCpa = valueVTCpa;
	}

	public double getValuePAVda() {
		return valuePAVda;
	}

	public void setValuePAVda(double valuePAVda) {
		this.valuePAVda = valuePAVda;
	}

	/**
	 * Every number comes back boxed, index 0 as Integer and indices 3 to 9 as Double; any other
	 * index gives null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return currencyID;
		case 1:
			return currencySimbol;
		case 2:
			return currencyName;
		case 3:
			return valuePMVda;
		case 4:
			return valuePMCpa;
		case 5:
			return valueTCVda;
		case 6:
			return valueTCCpa;
		case 7:
			return valueVTVda;
		case 8:
			return valueVTCpa;
		case 9:
			return valuePAVda;

		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Ten covers indices 0 through 9 and must match the cases handled in the three switches.
		return 10;
	}

	/**
	 * Eight of the ten cases parse numbers, so non-numeric text throws NumberFormatException at
	 * index 0 and at indices 3 to 9, and a null value throws NullPointerException in every case.
	 * Example: "2.5" at index 3 sets valuePMVda to 2.5, while "2,5" fails to parse. Unknown
	 * indices are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			currencyID = Integer.parseInt(value.toString());
			break;
		case 1:
			currencySimbol = value.toString();
			break;
		case 2:
			currencyName = value.toString();
			break;
		case 3:
			valuePMVda = Double.parseDouble(value.toString());
			break;
		case 4:
			valuePMCpa = Double.parseDouble(value.toString());
			break;
		case 5:
			valueTCVda = Double.parseDouble(value.toString());
			break;
		case 6:
			valueTCCpa = Double.parseDouble(value.toString());
			break;
		case 7:
			valueVTVda = Double.parseDouble(value.toString());
			break;
		case 8:
			valueVTCpa = Double.parseDouble(value.toString());
			break;
		case 9:
			valuePAVda = Double.parseDouble(value.toString());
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
			info.type = Integer.class;
			break;
		case 1:
			info.name = "currencySimbol";
			info.type = String.class;
			break;
		case 2:
			info.name = "currencyName";
			info.type = String.class;
			break;
		// Indices 3 through 9 all report Double, matching the double fields they map to.
		case 3:
			info.name = "valuePMVda";
			info.type = Double.class;
			break;
		case 4:
			info.name = "valuePMCpa";
			info.type = Double.class;
			break;
		case 5:
			info.name = "valueTCVda";
			info.type = Double.class;
			break;
		case 6:
			info.name = "valueTCCpa";
			info.type = Double.class;
			break;
		case 7:
			info.name = "valueVTVda";
			info.type = Double.class;
			break;
		case 8:
			info.name = "valueVTCpa";
			info.type = Double.class;
			break;
		case 9:
			info.name = "valuePAVda";
			info.type = Double.class;
			break;
		default:
			break;
		}
	}
}
