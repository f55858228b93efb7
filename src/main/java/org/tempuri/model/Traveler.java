/*
 * Holds one traveler's identifier, name, document type and number, CPF and birth date, and exposes
 * them to ksoap2 as six indexed properties. An index selects the same field in getProperty,
 * setProperty and getPropertyInfo, so index 2 means travelerDocTypeID in all three, and
 * getPropertyCount limits the range to 0 through 5. Incoming values pass through the inherited
 * validateField or validateField2 before they are stored or parsed.
 */
package org.tempuri.model;

import com.belrevio.cotacao.util.CotacaoSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings("rawtypes")
public final class Traveler extends CotacaoSoapObject {

	private long travelerID;
	private String travelerName;
	private int travelerDocTypeID;
	private String travelerDocNumber;
	private String travelerCPF;
	private String travelerBirthDate;

	public long getTravelerID() {
		return travelerID;
	}
	public void setTravelerID(long travelerID) {
		this.travelerID = travelerID;
	}
	public String getTravelerName() {
		return travelerName;
	}
	public void setTravelerName(String travelerName) {
		this.travelerName = travelerName;
	}
	public int getTravelerDocTypeID() {
		return travelerDocTypeID;
	}
	public void setTravelerDocTypeID(int travelerDocTypeID) {
		this.travelerDocTypeID = travelerDocTypeID;
	}
	public String getTravelerDocNumber() {
		return travelerDocNumber;
	}
	public void setTravelerDocNumber(String travelerDocNumber) {
		this.travelerDocNumber = travelerDocNumber;
	}
	public String getTravelerCPF() {
		return travelerCPF;
	}
	public void setTravelerCPF(String travelerCPF) {
		this.travelerCPF = travelerCPF;
	}
	public String getTravelerBirthDate() {
		return travelerBirthDate;
	}
	public void setTravelerBirthDate(String travelerBirthDate) {
		this.travelerBirthDate = travelerBirthDate;
	}

	/**
	 * Numeric fields are boxed as Long and Integer, which matches the types that getPropertyInfo
	 * declares for them; an index outside 0 to 5 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return Long.valueOf(this.travelerID);
		case 1:
			return this.travelerName;
		case 2:
			return Integer.valueOf(this.travelerDocTypeID);
		case 3:
			return this.travelerDocNumber;
		case 4:
			return this.travelerCPF;
		case 5:
			return this.travelerBirthDate;
		}
		return null;
	}

	/**
	 * Every branch calls toString on value, so a null value throws NullPointerException; an index
	 * outside 0 to 5 changes nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			// Long.parseLong throws NumberFormatException unless the string that validateField
			// returns is a whole number; for example "42" becomes 42L.
			this.travelerID = Long.parseLong(this.validateField(value.toString()));
			break;
		case 1:
			this.travelerName = this.validateField2(value.toString());
			break;
		case 2:
			// Integer.parseInt applies the same rule to the document type, and it also throws when
			// the number is outside the int range.
			this.travelerDocTypeID = Integer.parseInt(this.validateField(value.toString()));
			break;
		case 3:
			this.travelerDocNumber = this.validateField2(value.toString());
			break;
		case 4:
			this.travelerCPF = this.validateField2(value.toString());
			break;
		case 5:
			this.travelerBirthDate = this.validateField2(value.toString());
			break;
		}		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable info, PropertyInfo property){
		switch(index)
		{
		case 0:
			property.name = "travelerID";
			property.type = Long.class;
			break;
		case 1:
			property.name = "travelerName";
			property.type = String.class;
			break;
		case 2:
			property.name = "travelerDocTypeID";
			property.type = Integer.class;
			break;
		case 3:
			property.name = "travelerDocNumber";
			property.type = String.class;
			break;
		case 4:
			property.name = "travelerCPF";
			property.type = String.class;
			break;
		case 5:
			property.name = "travelerBirthDate";
			property.type = String.class;
			break;
		}
	}

	/**
	 * Must stay equal to the number of cases handled above; raising it without adding a case makes
	 * getProperty return null for the new index.
	 */
	@Override
	public int getPropertyCount() {
		return 6;
	}
}
