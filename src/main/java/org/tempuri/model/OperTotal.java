/*
 * Holds an operation total reply: status, code and message, several amounts and a coupon
 * identifier, plus a vector of OperTotalItem built from a nested item list. ksoap2 reaches the
 * fields through indexed overrides in a 0-to-10 order. setProperty parses amounts from text and
 * hands index 10 to parseOperationTotalItems. That method converts each child element into an
 * OperTotalItem and appends it through setOperationTotalItem.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class OperTotal extends SoapObject {

	private String 						status;
	private String 						code;
	private String 						message;
	/**
	 * Amounts start at 0, while status, code, message and couponID stay null until they are set.
	 */
	private double 						totalUSD		= 0;
	private double 						totalREA		= 0;
	private double							deliveryValue	= 0;
	private double 						IOFValue			= 0;
	private String 						couponID;
	private double							discount		= 0;
	private double							totalValue		= 0;
	/**
	 * Null until the first parsed item or a call to the setter creates it.
	 */
	private Vector<OperTotalItem> operationTotalItems;
	
	
	public OperTotal(){
		// An empty namespace and name are passed to SoapObject, and the values are kept in this
		// class's fields, which the indexed overrides read and write.
		super("","");
	}
	
	/* ACCESORS AND METHODS */
	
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
	
	public double getTotalUSD() {
		return totalUSD;
	}
	public void setTotalUSD(double totalUSD) {
		this.totalUSD = totalUSD;
	}
	
	public double getTotalREA() {
		return totalREA;
	}
	public void setTotalREA(double totalREA) {
		this.totalREA = totalREA;
	}
	
	public double getDeliveryValue() {
		return deliveryValue;
	}
	public void setDeliveryValue(double deliveryValue) {
		this.deliveryValue = deliveryValue;
	}
	
	public double getIOFValue() {
		return IOFValue;
	}
	public void setIOFValue(double iOFValue) {
		IOFValue = iOFValue;
	}
	
	public String getCouponID() {
		return couponID;
	}
	public void setCouponID(String couponID) {
		this.couponID = couponID;
	}
	
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	
	public double getTotalValue() {
		return totalValue;
	}
	public void setTotalValue(double totalValue) {
		this.totalValue = totalValue;
	}
	
	public Vector<OperTotalItem> getOperationTotalItems() {
		return operationTotalItems;
	}
	public void setOperationTotalItems(Vector<OperTotalItem> operationTotalItems){
		this.operationTotalItems = operationTotalItems;
	}
	
	/* Auxiliary functions */
	
	private void setOperationTotalItem(OperTotalItem obj) 
	{
		// The vector is created on first use, so an item list with no children leaves it null.
		if( operationTotalItems == null )
			operationTotalItems = new Vector<OperTotalItem>();
		operationTotalItems.add(obj);
	}
	
	public OperTotalItem getOperationTotalItem(int pos)
	{
		// Returns null when there is no vector or when the position is outside 0 to size-1, for
		// example pos 2 on a two-item list.
		if( operationTotalItems != null && pos >= 0 && pos < operationTotalItems.size() )
			return operationTotalItems.get(pos);
		else
			return null;
	}
	
	// Overrides //
	
	public Object getProperty(int propertyIndex) {
		// Index 10 returns the vector reference itself, so changes made through it change this
		// object's items.
		switch (propertyIndex){
			case 0:
				return status;
			case 1:
				return code;
			case 2:
				return message;
			case 3:
				return totalUSD;
			case 4:
				return totalREA;
			case 5:
				return deliveryValue;
			case 6:
				return IOFValue;
			case 7:
				return couponID;
			case 8:
				return discount;
			case 9:
				return totalValue;
			case 10:
				return operationTotalItems;
		}
		return null;
	}
	
	public int getPropertyCount() {
		return 11;
	}
	
	public void setProperty(int index, Object value) {
		// Indexes 3 to 6, 8 and 9 parse value.toString() as a double, so "25.5" becomes 25.5 and
		// non-numeric text throws NumberFormatException. A null value throws NullPointerException
		// in every case, and unknown indexes are ignored.
		switch (index){
			case 0:
				status 		= value.toString();
				break;
			case 1:
				code 		= value.toString();
				break;
			case 2:
				message 	= value.toString();
				break;
			case 3:
				totalUSD	= Double.parseDouble(value.toString());
				break;
			case 4:
				totalREA		= Double.parseDouble(value.toString());
				break;
			case 5:
				deliveryValue		= Double.parseDouble(value.toString());
				break;
			case 6:
				IOFValue		= Double.parseDouble(value.toString());
				break;
			case 7:
				couponID		= value.toString();
				break;
			case 8:
				discount		= Double.parseDouble(value.toString());
				break;
			case 9:
				totalValue		= Double.parseDouble(value.toString());
				break;
			case 10:
				// Index 10 must carry a SoapObject, and its children are appended to any items
				// already held.
				parseOperationTotalItems( value );
				break;
		}
	}
	
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		switch (propertyIndex){
			case 0:
				info.name		= "status";
				info.type		= String.class;
				break;
			case 1:
				info.name		= "code";
				info.type		= String.class;
				break;
			case 2:
				info.name 	= "message";
				info.type		= String.class;
				break;
			case 3:
				info.name 		= "totalUSD";
				info.type		= Double.class;
				break;
			case 4:
				info.name 		= "totalREA";
				info.type		= Double.class;
				break;
			case 5:
				info.name		= "deliveryValue";
				info.type		= Double.class;
				break;
			case 6:
				info.name		= "IOFValue";
				info.type		= Double.class;
				break;
			case 7:
				info.name		= "couponID";
				info.type		= String.class;
				break;
			case 8:
				info.name		= "discount";
				info.type		= Double.class;
				break;
			case 9:
				info.name		= "totalValue";
				info.type		= Double.class;
				break;
			case 10:
				// Only the name is given for the nested list, so info.type is left as it was
				// passed in.
				info.name = "operationTotalItems";
				break;
		}
	}
	
	private void parseOperationTotalItems( Object obj )
	{
		SoapObject parentObj = (SoapObject)obj;
		int itemCount = 0;
		
		// Each child of the list element becomes one OperTotalItem, filled by position from the
		// child's own properties. For example, a child with four properties calls setProperty with
		// indexes 0 through 3 in that order. A child that is not a SoapObject throws
		// ClassCastException.
		itemCount = parentObj.getPropertyCount();
		
		for (int i = 0; i < itemCount; i++) {
    	SoapObject soapItem = (SoapObject) parentObj.getProperty(i);
    	int props = soapItem.getPropertyCount();
    	
    	OperTotalItem item = new OperTotalItem();
    	
    	for(int m=0; m < props; m++){                 
    		item.setProperty(m, soapItem.getProperty(m));
            }
            
    	setOperationTotalItem( item );
		}
	}

}
