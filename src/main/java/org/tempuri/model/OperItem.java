/*
 * Holds one operation item as a ksoap2 SoapObject so it can be written into and read from SOAP
 * messages by position. Its fourteen fields can be reached through plain getters and setters and
 * through the indexed getProperty, setProperty and getPropertyInfo overrides. Those three
 * overrides must agree on the same 0-to-13 order: getPropertyInfo gives the element name and type
 * for each index, getProperty gives the value, and setProperty parses an incoming value's text
 * back into the field's type. getPropertyCount sets the bound of that index range.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class OperItem extends SoapObject {

	/* PRIVATE ATTRIBUTES */
	
	private String	productID;
	private String	productType;
	/**
	 * Numeric fields start at zero, so a number never set through setProperty reads back as 0 from
	 * getProperty; the String fields stay null until they are set.
	 */
	private int		currencyID		= 0;
	private String	currencySymbol;
	private long	TCFaceValue		= 0;
	private long	TCQuantity		= 0;
	private double	total			= 0;
	private double 	totalREA		= 0;
	private double	totalUSD		= 0;
	private double	iofValue		= 0;
	private double	iofPercent		= 0;
	private double	quoteValue		= 0;
	private double	parityValue		= 0;
	private String	cardNumber;
	
	/* ACCESORS AND METHODS */
	
	public OperItem(){
		// An empty namespace and name are passed to SoapObject, and the values are kept in this
		// class's fields, which every indexed override reads and writes directly.
		super("","");
	}
	
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	
	public int getCurrencyID() {
		return currencyID;
	}
	public void setCurrencyID(int currencyID) {
		this.currencyID = currencyID;
	}
	
	public String getCurrencySymbol(){
		return currencySymbol;
	}
	public void setCurrencySymbol(String currencySymbol){
		this.currencySymbol = currencySymbol;
	}
	
	public long getTCFaceValue(){
		return TCFaceValue;
	}
	public void setTCFaceValue(long TCFaceValue){
		this.TCFaceValue = TCFaceValue;
	}
	
	public long getTCQuantity() {
		return TCQuantity;
	}
	public void setTCQuantity(long TCQuantity) {
		this.TCQuantity = TCQuantity;
	}
	
	public double getTotal(){
		return total;
	}
	public void setTotal(double total){
		this.total = total;
	}
	
	public double getTotalREA(){
		return totalREA;
	}
	public void setTotalREA(double totalREA){
		this.totalREA = totalREA;
	}
	
	public double getTotalUSD(){
		return totalUSD;
	}
	public void setTotalUSD(double totalUSD){
		this.totalUSD = totalUSD;
	}
	
	public double getIofValue(){
		return iofValue;
	}
	public void setIofValue(double iofValue){
		this.iofValue = iofValue;
	}
	
	public double getIofPercent(){
		return iofPercent;
	}
	public void setIofPercent(double iofPercent){
		this.iofPercent = iofPercent;
	}
	
	public double getQuoteValue(){
		return this.quoteValue;
	}
	public void setQuoteValue(double quoteValue){
		this.quoteValue = quoteValue;
	}
	
	public double getParityValue(){
		return parityValue;
	}
	public void setParityValue(double parityValue){
		this.parityValue = parityValue;
	}
	
	public String getCardNumber(){
		return cardNumber;
	}
	public void setCardNumber(String cardNumber){
		this.cardNumber = cardNumber;
	}
	
	// Overrides //

	public Object getProperty(int propertyIndex) {
		// Returns the field for the index, with primitives autoboxed: index 2 gives an Integer and
		// index 6 a Double. Any index outside 0 to 13 falls through to null.
		switch (propertyIndex){
			case 0:
				return productID;
			case 1:
				return productType;
			case 2:
				return currencyID;
			case 3:
				return currencySymbol;
			case 4:
				return TCFaceValue;
			case 5:
				return TCQuantity;
			case 6:
				return total;
			case 7:
				return totalREA;
			case 8:
				return totalUSD;
			case 9:
				return iofValue;
			case 10:
				return iofPercent;
			case 11:
				return quoteValue;
			case 12:
				return parityValue;
			case 13:
				return cardNumber;
		}
		return null;
	}
	
	/**
	 * Must match the cases handled by the three indexed methods. If it is raised without adding
	 * cases, getProperty returns null and getPropertyInfo leaves info untouched for the new index.
	 */
	public int getPropertyCount() {
		return 14;
	}
	
	public void setProperty(int index, Object value) {
		// Every case goes through value.toString(), so a null value throws NullPointerException.
		// Numeric cases parse that text: "12" sets currencyID to 12, while non-numeric text throws
		// NumberFormatException and leaves the field unchanged. Indexes outside 0 to 13 are
		// ignored.
		switch (index){
			case 0:
				productID			= value.toString();
				break;
			case 1:
				productType			= value.toString();
				break;
			case 2:
				currencyID			= Integer.parseInt(value.toString());
				break;
			case 3:
				currencySymbol		= value.toString();
				break;
			case 4:
				// Long.parseLong rejects a decimal part, so text such as "50.0" throws instead of
				// being truncated.
				TCFaceValue			= Long.parseLong(value.toString());
				break;
			case 5:
				TCQuantity			= Long.parseLong(value.toString());
				break;
			case 6:
				total				= Double.parseDouble(value.toString());
				break;
			case 7:
				totalREA			= Double.parseDouble(value.toString());
				break;
			case 8:
				totalUSD			= Double.parseDouble(value.toString());
				break;
			case 9:
				iofValue			= Double.parseDouble(value.toString());
				break;
			case 10:
				iofPercent			= Double.parseDouble(value.toString());
				break;
			case 11:
				quoteValue			= Double.parseDouble(value.toString());
				break;
			case 12:
				parityValue			= Double.parseDouble(value.toString());
				break;
			case 13:
				// An empty SOAP element arrives as "anyType{}"
				if (value.toString().equals("anyType{}"))
					cardNumber = "";
				else
					cardNumber = value.toString();
				break;
		}
	}
	
	/**
	 * Fills in the element name and type that ksoap2 uses for each index. These strings are the
	 * wire element names, and their order must match getProperty and setProperty. The properties
	 * table is not read, and for an unknown index info is left as it was passed in.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		switch (propertyIndex){
		case 0:
			info.name		= "productID";
			info.type		= String.class;
			break;
		case 1:
			info.name		= "productType";
			info.type		= String.class;
			break;
		case 2:
			info.name		= "currencyID";
			info.type		= Integer.class;
			break;
		case 3:
			info.name		= "currencySymbol";
			info.type		= String.class;
			break;
		case 4:
			info.name		= "TCFaceValue";
			info.type		= Long.class;
			break;
		case 5:
			info.name		= "TCQuantity";
			info.type		= Long.class;
			break;
		case 6:
			info.name		= "total";
			info.type		= Double.class;
			break;
		case 7:
			info.name		= "totalREA";
			info.type		= Double.class;
			break;
		case 8:
			info.name		= "totalUSD";
			info.type		= Double.class;
			break;
		case 9:
			info.name		= "iofValue";
			info.type		= Double.class;
			break;
		case 10:
			info.name		= "iofPercent";
			info.type		= Double.class;
			break;
		case 11:
			info.name		= "quoteValue";
			info.type		= Double.class;
			break;
		case 12:
			info.name		= "parityValue";
			info.type		= Double.class;
			break;
		case 13:
			info.name		= "cardNumber";
			info.type		= String.class;
			break;
		}
	}

}
