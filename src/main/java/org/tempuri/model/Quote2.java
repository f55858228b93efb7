/*
 * Carries one quote returned by a SOAP call as thirteen ksoap2 indexed properties: status, code
 * and message strings, then currency and product fields, three sell values, a parity value and
 * availability. It differs from Quote by holding sellValuePM and sellValueVT at indices 9 and 10
 * where Quote holds buyValue, which moves parityValue to 11 and available to 12. getProperty,
 * setProperty, getPropertyInfo and getPropertyCount must all agree on this numbering.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class Quote2 extends SoapObject {
	private String status;
	private String code;
	private String message;

	private int currencyID;
	private String currencySymbol;
	private String currencyName;
	private String productID;
	private String productName;
	private String sellValue;
	/**
	 * Both extra sell values are stored as the raw text received, like sellValue, and are never
	 * parsed as numbers.
	 */
	private String sellValuePM;
	private String sellValueVT;
	private double parityValue;
	private String available;

	/**
	 * Passes an empty namespace and name to SoapObject; the property overrides below read and
	 * write this class's fields rather than the parent's property storage.
	 */
	public Quote2() {
		super("", "");
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSellValue() {
		return sellValue;
	}

	public void setSellValue(String sellValue) {
		this.sellValue = sellValue;
	}

	public String getSellValuePM() {
		return sellValuePM;
	}

	public void setSellValuePM(String sellValuePM) {
		this.sellValuePM = sellValuePM;
	}
	
	
	public String getSellValueVT() {
		return sellValueVT;
	}

	public void setSellValueVT(String sellValueVT) {
		this.sellValueVT = sellValueVT;
	}

	public double getParityValue() {
		return parityValue;
	}

	public void setParityValue(double parityValue) {
		this.parityValue = parityValue;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	/**
	 * Returns currencyID boxed as Integer and parityValue as Double; indices outside 0 to 12 give
	 * null.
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
			return currencyID;
		case 4:
			return currencySymbol;
		case 5:
			return currencyName;
		case 6:
			return productID;
		case 7:
			return productName;
		case 8:
			return sellValue;
		case 9:
			return sellValuePM;
		case 10:
			return sellValueVT;
		case 11:
			return parityValue;
		case 12:
			return available;

		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Thirteen covers indices 0 through 12; a new field needs a case in each of the three
		// switches and a higher count here.
		return 13;
	}

	/**
	 * Values arrive as objects and are converted through toString, so a null value throws
	 * NullPointerException. Example: "7" at index 3 stores currencyID 7, and "1.0825" at index 11
	 * stores parityValue 1.0825; text that does not parse throws NumberFormatException and leaves
	 * the field unchanged. Unknown indices fall to default and are ignored.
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
			currencyID = Integer.parseInt(value.toString());
			break;
		case 4:
			currencySymbol = value.toString();
			break;
		case 5:
			currencyName = value.toString();
			break;
		case 6:
			productID = value.toString();
			break;
		case 7:
			productName = value.toString();
			break;
		case 8:
			sellValue = value.toString();
			break;
		case 9:
			sellValuePM = value.toString();
			break;
		case 10:
			sellValueVT = value.toString();
			break;
		// Index 11 here, not 10 as in Quote, because the two extra sell values come before it.
		case 11:
			parityValue = Double.parseDouble(value.toString());
			break;
		case 12:
			available = value.toString();
			break;
		default:
			break;
		}
	}

	/**
	 * Only indices 3 and 11 report non-string types, Integer and Double, matching the boxed values
	 * getProperty returns.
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
			info.name = "currencyID";
			info.type = Integer.class;
			break;
		case 4:
			info.name = "currencySymbol";
			info.type = String.class;
			break;
		case 5:
			info.name = "currencyName";
			info.type = String.class;
			break;
		case 6:
			info.name = "productID";
			info.type = String.class;
			break;
		case 7:
			info.name = "productName";
			info.type = String.class;
			break;
		case 8:
			info.name = "sellValue";
			info.type = String.class;
			break;
		case 9:
			info.name = "sellValuePM";
			info.type = String.class;
			break;
		case 10:
			info.name = "sellValueVT";
			info.type = String.class;
			break;
		case 11:
			info.name = "parityValue";
			info.type = Double.class;
			break;
		case 12:
			info.name = "available";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
