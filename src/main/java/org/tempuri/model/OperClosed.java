/*
 * Holds the fields of one operation result as a ksoap2 SoapObject with seven indexed values.
 * getProperty, the index-based setProperty and getPropertyInfo share one order, status at 0
 * through customerEmail at 6, and getPropertyCount bounds it at 7. A second setProperty fills the
 * same fields by property name instead of index.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class OperClosed extends SoapObject {
	private String status;
	private String code;
	private String message;
	private String moreInfo;
	/**
	 * Primitive, so it reads 0 until set, and it is the only field that is not a String.
	 */
	private long opeID;
	private String customerName;
	private String customerEmail;
	
	public OperClosed(){
		super("","");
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

	public String getMoreInfo() {
		return moreInfo;
	}

	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}

	public long getOpeID() {
		return opeID;
	}

	public void setOpeID(long opeID) {
		this.opeID = opeID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}	

	@Override
	public Object getProperty(int index) {
		// Returns opeID boxed as a Long; any index outside 0 to 6 returns null.
		switch(index){
			case 0:
				return this.status;
			case 1:
				return this.code;
			case 2:
				return this.message;
			case 3:
				return this.moreInfo;
			case 4:
				return this.opeID;
			case 5:
				return this.customerName;
			case 6:
				return this.customerEmail;				
			}	
			return null;
		}

	@Override
	public void setProperty(int index, Object value) {
		// Indexes outside 0 to 6 are ignored; a null value throws NullPointerException, and
		// non-numeric text at index 4 throws NumberFormatException.
		switch(index){
			case 0:
				this.status = value.toString();
				break;
			case 1:
				this.code = value.toString();
				break;
			case 2:
				this.message = value.toString();
				break;
			case 3:
				this.moreInfo = value.toString();
				break;
			case 4:
				this.opeID = Long.parseLong(value.toString());
				break;
			case 5:
				this.customerName = value.toString();
				break;
			case 6:
				this.customerEmail = value.toString();
				break;
		}
	}
	
	/**
	 * Matches the name ignoring case, so OPEID and opeID both set opeID; an unknown name changes
	 * nothing.
	 */
	public void setProperty(String name, Object value){
		if (name.compareToIgnoreCase("status") == 0){
			this.status = value.toString();
		} else if(name.compareToIgnoreCase("code") == 0){
			this.code = value.toString();
		} else if(name.compareToIgnoreCase("message") == 0){
			this.message = value.toString();
		} else if(name.compareToIgnoreCase("moreInfo") == 0){
			this.moreInfo = value.toString();
		} else if (name.compareToIgnoreCase("opeID") == 0){
			// Same parsing as index 4, with the same exceptions on null or non-numeric input.
			this.opeID = Long.parseLong(value.toString());
		} else if (name.compareToIgnoreCase("customerName") == 0){
			this.customerName = value.toString();
		} else if (name.compareToIgnoreCase("customerEmail") == 0){
			this.customerEmail = value.toString();
		} 
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info) {
		// Names and types must stay in step with getProperty; an index outside 0 to 6 leaves info
		// untouched.
		switch(index)
		{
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
			info.name = "moreInfo";
			info.type = String.class;
			break;
		case 4:
			info.name = "opeID";
			info.type = Long.class;
			break;
		case 5:
			info.name = "customerName";
			info.type = String.class;
			break;
		case 6:
			info.name = "customerEmail";
			info.type = String.class;
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled by the indexed methods.
		return 7;
	}
}
