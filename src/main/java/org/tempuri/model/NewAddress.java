/*
 * Holds one address as a ksoap2 SoapObject with nine values reached by index. getProperty,
 * getPropertyInfo and getPropertyCount share one index order, 0 for prefixID through 8 for
 * nickname, so index i gives one field's value, name and type. The three-argument setProperty
 * writes fields back from received values and shifts indexes when the count received is not nine.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class NewAddress extends SoapObject {
	
	public NewAddress(){
		super("","");
	}
	
	/**
	 * Primitive, so it reads 0 until set; getProperty boxes it to a Long.
	 */
	private long prefixID;
	private String	address;
	private String	addressNumber;
	private String	complement;
	private String	neighborhood;
	private String	city;
	/**
	 * Boxed, unlike prefixID, so it stays null until set or parsed.
	 */
	private Long	stateID;
	private String	zipCode;
	private String nickname;

	public long getPrefixID() {
		return prefixID;
	}

	public void setPrefixID(long prefixID) {
		this.prefixID = prefixID;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressNumber() {
		return addressNumber;
	}

	public void setAddressNumber(String addressNumber) {
		this.addressNumber = addressNumber;
	}

	public String getComplement() {
		return complement;
	}

	public void setComplement(String complement) {
		this.complement = complement;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Long getStateID() {
		return stateID;
	}

	public void setStateID(Long stateID) {
		this.stateID = stateID;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public Object getProperty(int index) {
		// Index order here must match getPropertyInfo; any index outside 0 to 8 returns null.
		switch(index){
			case 0:
				return this.prefixID;
			case 1:
				return this.address;
			case 2:
				return this.addressNumber;
			case 3:
				return this.complement;
			case 4:
				return this.neighborhood;
			case 5:
				return this.city;
			case 6:
				return this.stateID;
			case 7:
				return this.zipCode;
			case 8:
				return this.nickname;
		}		
		return null;
	}
	
	// tam is the number of properties received; with fewer than 9, indexes from 4 on are shifted by one
	public void setProperty(int index, Object value, int tam) {
		// Clears complement whenever index 0 arrives, so a pass that starts at 0 and brings no
		// index-3 value leaves complement empty instead of keeping an older value.
		if(index == 0)
			this.complement = "";
		// With tam other than 9, incoming index 4 lands on city, 5 on stateID, 6 on zipCode and 7
		// on nickname, so neighborhood is never set; for tam 8 an incoming index 8 becomes 9 and
		// matches no case.
		if(tam != 9 && index >= 4){
			index += 1;
		}
		switch(index){
			case 0:
				// Non-numeric text throws NumberFormatException; a null value throws
				// NullPointerException here and in each case below.
				this.prefixID = Long.parseLong(value.toString());
				break;
			case 1:
				this.address = value.toString();
				break;
			case 2:
				this.addressNumber = value.toString();
				break;
			case 3:
				// The text anyType{}, in any letter case, is stored as an empty complement rather
				// than copied.
				if (value.toString().equalsIgnoreCase("anyType{}"))
					this.complement = "";
				else
					this.complement = value.toString();
				break;
			case 4:
				this.neighborhood = value.toString();
				break;
			case 5:
				this.city = value.toString();
				break;
			case 6:
				this.stateID = Long.parseLong(value.toString());				
				break;
			case 7:
				this.zipCode = value.toString();
				break;
			case 8:
				this.nickname = value.toString();
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "prefixID";
			info.type = Long.class;
			break;
		case 1:
			info.name = "address";
			info.type = String.class;
			break;
		case 2:
			info.name = "addressNumber";
			info.type = String.class;
			break;
		case 3:
			info.name = "complement";
			info.type = String.class;
			break;
		case 4:
			info.name = "neighborhood";
			info.type = String.class;
			break;
		case 5:
			info.name = "city";
			info.type = String.class;
			break;
		case 6:
			info.name = "stateID";
			info.type = Long.class;
			break;
		case 7:
			info.name = "zipCode";
			info.type = String.class;
			break;
		case 8:
			info.name = "nickname";
			info.type = String.class;
			break;
	}
	}

	@Override
	public int getPropertyCount() {
		// Fixed at 9, the upper bound for the indexes the other methods accept.
		return 9;
	}
}
