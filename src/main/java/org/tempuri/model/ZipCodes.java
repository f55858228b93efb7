/*
 * Holds a zip code query result: status, code, message, origin, a list of ZipCode entries and a
 * list of DeliveryDate entries, exposed to ksoap2 as six indexed properties. setProperty stores
 * scalar fields from toString. It passes index 3 and 4 values to parsers that walk a nested
 * SoapObject, build one entry per child by copying its properties by position, and append each
 * entry to a vector created on first use. Parsing never clears a vector, so feeding the same index
 * twice adds to the entries already there.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class ZipCodes extends SoapObject {
	private String status;
	private String code;
	private String message;
	private String origin;
	private Vector<ZipCode> zipCodes;
	private Vector<DeliveryDate> deliveryDates;
	

	public ZipCodes() {
		super("", "");
	}

	public String getStatus(){
		return this.status;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	
	public String getCode(){
		return this.code;
	}
	
	public void setCode(String code){
		this.code = code;
	}
	
	
	public String getMessage(){
		return this.message;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public Vector<ZipCode> getZipCodes(){
		return this.zipCodes;
	}
	
	public void setZipCodes(Vector<ZipCode> zipCodes) {
		this.zipCodes = zipCodes;
	}
	
	/**
	 * Creates the vector on first append, so the getters return a list once any zip code has been
	 * parsed.
	 */
	private void setZipCode(ZipCode zipCode) {
		if(this.zipCodes == null)
			this.zipCodes = new Vector<ZipCode>();
		this.zipCodes.add(zipCode);
	}
	
	/**
	 * Returns null when the list is missing or the index lies outside 0 to size minus one.
	 */
	public ZipCode getZipCode(int index) {
		if(this.zipCodes != null && index >= 0 && index < this.zipCodes.size())
			return this.zipCodes.get(index);
		return null;
	}
	
	public Vector<DeliveryDate> getDeliveryDates(){
		return this.deliveryDates;
	}
	
	public void setDeliveryDates(Vector<DeliveryDate> deliveryDates) {
		this.deliveryDates = deliveryDates;
	}
	
	/**
	 * Works like setZipCode, creating the delivery date vector on the first append.
	 */
	private void setDeliveryDate(DeliveryDate deliveryDate) {
		if(this.deliveryDates == null)
			this.deliveryDates = new Vector<DeliveryDate>();
		this.deliveryDates.add(deliveryDate);
	}
	
	
	public DeliveryDate getDeliveryDate(int index) {
		if(this.deliveryDates != null && index >= 0 && index < this.deliveryDates.size())
			return this.deliveryDates.get(index);
		return null;
	}
	
	public String getOrigin(){
		return this.origin;
	}
	
	public void setOrigin(String origin){
		this.origin = origin;
	}
	
	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return this.status;
		case 1:
			return this.code;
		case 2:
			return this.message;
		case 3:
			return this.zipCodes;
		case 4:
			return this.deliveryDates;
		case 5:
			return this.origin;
		default:
			return null;
		}
	}
	
	/**
	 * The shift checks the value, not the index, and happens before the switch. setProperty(0,
	 * "ERR") moves to index 2 and stores "ERR" in message, setProperty(4, "API") lands on origin,
	 * and setProperty(5, "ERR") reaches 7 and is ignored. Because toString runs first, a null
	 * value throws NullPointerException at any index.
	 */
	@Override
	public void setProperty(int index, Object value) {
		// a value of "API" or "ERR" shifts the target index forward by one or two fields
		if(value.toString().equalsIgnoreCase("API")){
			index++;
		} else if(value.toString().equalsIgnoreCase("ERR")){
			index+=2;
		}
		
		switch(index)
		{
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
			this.parseZipCodes(value);
			break;
		case 4:
			this.parseDeliveryDates(value);
			break;
		case 5:
			this.origin = value.toString();
			break;
		}		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable info, PropertyInfo property){
		switch(index)
		{
		case 0:
			property.name = "status";
			property.type = String.class;
			break;
		case 1:
			property.name = "code";
			property.type = String.class;
			break;
		case 2:
			property.name = "message";
			property.type = String.class;
			break;
		// Only names are set for the two list entries; property.type keeps whatever value the
		// caller passed in.
		case 3:
			property.name = "zipCodes";
			break;
		case 4:
			property.name = "deliveryDates";
			break;
		case 5:
			property.name = "origin";
			property.type = String.class;
			break;	
		}
	}
	
	/**
	 * Casts value and each child to SoapObject, which throws ClassCastException for anything else,
	 * and copies child property x into ZipCode index x, so child property 5 becomes city.
	 */
	private void parseZipCodes(Object value){
		SoapObject items = (SoapObject)value;
		int count = items.getPropertyCount();
		SoapObject item;
		ZipCode newItem;
		int propCount;
		for(int i = 0; i < count; i++){
			item = (SoapObject)items.getProperty(i);
			propCount = item.getPropertyCount();
			newItem = new ZipCode();
			for(int x = 0; x < propCount; x++){
				newItem.setProperty(x, item.getProperty(x));
			}
			this.setZipCode(newItem);
		}
	}
	
	/**
	 * Uses the same positional copy as parseZipCodes, but passes each child's properties to a new
	 * DeliveryDate through its setProperty.
	 */
	private void parseDeliveryDates(Object value){
		SoapObject items = (SoapObject)value;
		int count = items.getPropertyCount();
		SoapObject item;
		DeliveryDate newItem;
		int propCount;
		for(int i = 0; i < count; i++){
			item = (SoapObject)items.getProperty(i);
			propCount = item.getPropertyCount();
			newItem = new DeliveryDate();
			for(int x = 0; x < propCount; x++){
				newItem.setProperty(x, item.getProperty(x));
			}
			this.setDeliveryDate(newItem);
		}
	}
	
	/**
	 * Must stay equal to the six indexes handled above.
	 */
	@Override
	public int getPropertyCount() {
		return 6;
	}

}
