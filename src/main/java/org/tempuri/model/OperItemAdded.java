/*
 * Carries the result of adding an operation item: status, code and message text plus four amounts.
 * ksoap2 reaches these through indexed overrides in a fixed 0-to-6 order. Values can also be set
 * by element name through the string overload of setProperty. That overload matches the same seven
 * names without regard to case and parses them exactly as the indexed setter does.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class OperItemAdded extends SoapObject {

	/* PRIVATE ATTRIBUTES */
	
	private String	status;
	private String	code;
	private String	message;
	/**
	 * Amounts stay 0 when the reply never supplies them.
	 */
	private double 	totalREA		= 0;
	private double	totalUSD		= 0;
	private double	iofValue		= 0;
	private double	availableLimit	= 0;
	
	/* ACCESORS AND METHODS */
	
	public OperItemAdded(){
		super("","");
	}
	
	public String getStatus(){
		return status;
	}
	public void setStatus(String status){
		this.status = status;
	}
	
	public String getCode(){
		return code;
	}
	public void setCode(String code){
		this.code = code;
	}
	
	public String getMessage(){
		return message;
	}
	public void setMessage(String message){
		this.message = message;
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

	public double getAvailableLimit(){
		return availableLimit;
	}
	public void setAvailableLimit(double availableLimit){
		this.availableLimit = availableLimit;
	}

	// Overrides //

	public Object getProperty(int propertyIndex) {
		switch (propertyIndex){
			case 0:
				return status;
			case 1:
				return code;
			case 2:
				return message;
			case 3:
				return totalREA;
			case 4:
				return totalUSD;
			case 5:
				return iofValue;
			case 6:
				return availableLimit;
		}
		return null;
	}
	
	public int getPropertyCount() {
		return 7;
	}
	
	public void setProperty(int index, Object value) {
		// Text fields store value.toString() as it is. Amount fields parse it with
		// Double.parseDouble, so "1500.75" becomes 1500.75 and text that cannot be parsed throws
		// NumberFormatException. Indexes outside 0 to 6 are ignored.
		switch (index){
			case 0:
				status			= value.toString();
				break;
			case 1:
				code			= value.toString();
				break;
			case 2:
				message			= value.toString();
				break;
			case 3:
				totalREA		= Double.parseDouble(value.toString());
				break;
			case 4:
				totalUSD		= Double.parseDouble(value.toString());
				break;
			case 5:
				iofValue		= Double.parseDouble(value.toString());
				break;
			case 6:
				availableLimit	= Double.parseDouble(value.toString());
				break;
		}
	}
	
	// Sets a property by its name, ignoring case
	public void setProperty(String parameterName, Object value){

		// compareToIgnoreCase returns 0 when the strings are equal apart from case, so "TOTALREA"
		// and "totalrea" both set totalREA. Names are checked in order and the first match wins,
		// and a name that matches none is ignored without error. A null parameterName throws
		// NullPointerException at this first comparison.
		if (parameterName.compareToIgnoreCase("status") == 0){
			status = value.toString();
		}
		else if(parameterName.compareToIgnoreCase("code") == 0){
			code = value.toString();
		}
		else if(parameterName.compareToIgnoreCase("message") == 0){
			message = value.toString();
		}
		else if(parameterName.compareToIgnoreCase("totalREA") == 0){
			totalREA = Double.parseDouble(value.toString());
		}
		else if(parameterName.compareToIgnoreCase("totalUSD") == 0){
			totalUSD = Double.parseDouble(value.toString());
		}
		else if(parameterName.compareToIgnoreCase("iofValue") == 0){
			iofValue = Double.parseDouble(value.toString());
		}
		else if(parameterName.compareToIgnoreCase("availableLimit") == 0){
			availableLimit = Double.parseDouble(value.toString());
		}
	}
	
	/**
	 * These names must match the ones accepted by the name-based setProperty and the order used by
	 * getProperty, because both paths fill the same fields.
	 */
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
			info.name		= "message";
			info.type		= String.class;
			break;
		case 3:
			info.name		= "totalREA";
			info.type		= Double.class;
			break;
		case 4:
			info.name		= "totalUSD";
			info.type		= Double.class;
			break;
		case 5:
			info.name		= "iofValue";
			info.type		= Double.class;
			break;
		case 6:
			info.name		= "availableLimit";
			info.type		= Double.class;
			break;
		}
	}

}
