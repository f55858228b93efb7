/*
 * Holds a currency's identity and five long face values as eight ksoap2 indexed properties: 0
 * currencyID, 1 symbol, 2 name, then faceValue1 to faceValue5 at indices 3 to 7. getProperty,
 * setProperty, getPropertyInfo and getPropertyCount share this numbering and must be changed
 * together.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class TCFaceValue extends SoapObject  {

	private int currencyID;
	private String currencySymbol;
	private String currencyName;
	/**
	 * The five face values are whole numbers parsed with Long.parseLong, so a value with a
	 * fractional part cannot be stored.
	 */
	private long faceValue1;
	private long faceValue2;
	private long faceValue3;
	private long faceValue4;
	private long faceValue5;


	public TCFaceValue() {
		super("", "");
	}

	public int getCurrencyID() {
		return currencyID;
	}

	public void setCurrencyID(int currencyID) {
		this.currencyID = currencyID;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public long getFaceValue1() {
		return faceValue1;
	}

	public void setFaceValue1(long faceValue1) {
		this.faceValue1 = faceValue1;
	}

	public long getFaceValue2() {
		return faceValue2;
	}

	public void setFaceValue2(long faceValue2) {
		this.faceValue2 = faceValue2;
	}

	public long getFaceValue3() {
		return faceValue3;
	}

	public void setFaceValue3(long faceValue3) {
		this.faceValue3 = faceValue3;
	}

	public long getFaceValue4() {
		return faceValue4;
	}

	public void setFaceValue4(long faceValue4) {
		this.faceValue4 = faceValue4;
	}

	public long getFaceValue5() {
		return faceValue5;
	}

	public void setFaceValue5(long faceValue5) {
		this.faceValue5 = faceValue5;
	}

	/**
	 * currencyID comes back boxed as Integer and each face value as Long; indices outside 0 to 7
	 * give null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
			case 0:
				return currencyID;
			case 1: 
				return currencySymbol;
			case 2: 
				return currencyName;
			case 3: 
				return faceValue1;
			case 4:
				return faceValue2;
			case 5:
				return faceValue3;
			case 6:
				return faceValue4;
			case 7:
				return faceValue5;
			default:
				return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Eight covers indices 0 through 7; adding a sixth face value needs a new case in each
		// switch and a count of nine.
		return 8;
	}

	/**
	 * Each case converts through toString, so a null value throws NullPointerException. Example:
	 * "500" at index 3 stores faceValue1 as 500, while "500.00" throws NumberFormatException
	 * because Long.parseLong accepts no decimal point. Unknown indices are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			currencyID = Integer.parseInt(value.toString());
			break;
		case 1:
			currencySymbol = value.toString();
			break;
		case 2:
			currencyName = value.toString();
			break;
		case 3:
			faceValue1 = Long.parseLong(value.toString());
			break;
		case 4:
			faceValue2 = Long.parseLong(value.toString());
			break;
		case 5:
			faceValue3 = Long.parseLong(value.toString());
			break;
		case 6:
			faceValue4 = Long.parseLong(value.toString());
			break;
		case 7:
			faceValue5 = Long.parseLong(value.toString());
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
			info.name = "currencySymbol";
			info.type = String.class;
			break;
		case 2:
			info.name = "currencyName";
			info.type = String.class;
			break;
		// Indices 3 to 7 report Long, matching the long fields and the boxed values getProperty
		// returns.
		case 3:
			info.name = "faceValue1";
			info.type = Long.class;
			break;
		case 4:
			info.name = "faceValue2";
			info.type = Long.class;
			break;
		case 5:
			info.name = "faceValue3";
			info.type = Long.class;
			break;
		case 6:
			info.name = "faceValue4";
			info.type = Long.class;
			break;
		case 7:
			info.name = "faceValue5";
			info.type = Long.class;
			break;
		default:
			break;
		}
	}

}
