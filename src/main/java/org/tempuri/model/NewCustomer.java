/*
 * Carries one customer's data as plain fields with getters and setters: personal data, a home
 * address, a second address and phone set whose names end in Com, contact numbers and flags held
 * as strings. The class extends SoapObject but overrides none of its indexed property methods, so
 * those methods act on whatever the base class holds rather than on these fields. Numeric
 * identifiers are long and read 0 until set; every other value is a String and reads null until
 * set.
 */
package org.tempuri.model;

import org.ksoap2.serialization.SoapObject;

public final class NewCustomer extends SoapObject {
	/**
	 * Not named with the v prefix like the rest; reached only through getPcd and setPcd.
	 */
	private String pcd;
	private String vCPF;
	/**
	 * Public, so callers can write it directly and skip setName; getName reads this same field.
	 */
	public String vName;
	/**
	 * Plain long values such as this one cannot be null, so an unset identifier and a real 0 look
	 * the same.
	 */
	private long vPrefixID;
	private String vAddress;
	private String vNumber;
	private String vComplement;
	private String vNeighborhood;
	private String vCity;
	private long vStateID;
	private String vZipCode;
	private long vCountryID;
	private String vCompanyName;
	private String vOccupation;
	/**
	 * From here to vZipCodeCom the fields repeat the address fields above with a Com suffix and
	 * are kept separately, with nothing copying values between the two sets.
	 */
	private long vPrefixIDCom;
	private String vAddressCom;
	private String vNumberCom;
	private String vComplementCom;
	private String vNeighborhoodCom;
	private String vCityCom;
	private long vStateIDCom;
	private String vZipCodeCom;
	private String vGender;
	private String vEmail;
	/**
	 * Public like vName and kept as a String; nothing here checks or parses its format.
	 */
	public String vBirthDate;
	private String vDocNumber;
	private String vDocEmission;
	private long vMaritalStatusID;
	private long vCustomerTypeID;
	private long vOccupationID;
	/**
	 * Each phone is split into prefix and number strings, with an extra vPhoneComRamal for the Com
	 * phone; none is validated.
	 */
	private String vPhoneResPrefix;
	private String vPhoneResNumber;
	private String vPhoneCelPrefix;
	private String vPhoneCelNumber;
	private String vPhoneComPrefix;
	private String vPhoneComNumber;
	private String vPhoneComRamal;
	/**
	 * Kept as Strings rather than booleans, so whatever text the caller sets is stored as is.
	 */
	private String vSendToLoginUnico;
	private String vSendEmail;
	private String vSource;
	
	/**
	 * getName is overridden below, so the name passed to the base constructor here is not what
	 * getName returns.
	 */
	public NewCustomer(){
		super("","");
	}

	/**
	 * Accessor names drop the v prefix of the fields they wrap, here and below.
	 */
	public String getCPF() {
		return vCPF;
	}

	public void setCPF(String vCPF) {
		this.vCPF = vCPF;
	}

	/**
	 * Overrides SoapObject.getName to return the vName field rather than the object name set in
	 * the constructor; code reading getName gets the customer name, or null before it is set.
	 */
	@Override
	public String getName() {
		return vName;
	}

	public void setName(String vName) {
		this.vName = vName;
	}

	public long getPrefixID() {
		return vPrefixID;
	}

	public void setPrefixID(long vPrefixID) {
		this.vPrefixID = vPrefixID;
	}

	public String getAddress() {
		return vAddress;
	}

	public void setAddress(String vAddress) {
		this.vAddress = vAddress;
	}

	public String getNumber() {
		return vNumber;
	}

	public void setNumber(String vNumber) {
		this.vNumber = vNumber;
	}

	public String getComplement() {
		return vComplement;
	}

	public void setComplement(String vComplement) {
		this.vComplement = vComplement;
	}

	public String getNeighborhood() {
		return vNeighborhood;
	}

	public void setNeighborhood(String vNeighborhood) {
		this.vNeighborhood = vNeighborhood;
	}

	public String getCity() {
		return vCity;
	}

	public void setCity(String vCity) {
		this.vCity = vCity;
	}

	public long getStateID() {
		return vStateID;
	}

	public void setStateID(long vStateID) {
		this.vStateID = vStateID;
	}

	public String getZipCode() {
		return vZipCode;
	}

	public void setZipCode(String vZipCode) {
		this.vZipCode = vZipCode;
	}

	public long getCountryID() {
		return vCountryID;
	}

	public void setCountryID(long vCountryID) {
		this.vCountryID = vCountryID;
	}

	public String getCompanyName() {
		return vCompanyName;
	}

	public void setCompanyName(String vCompanyName) {
		this.vCompanyName = vCompanyName;
	}

	public String getOccupation() {
		return vOccupation;
	}

	public void setOccupation(String vOccupation) {
		this.vOccupation = vOccupation;
	}

	public long getPrefixIDCom() {
		return vPrefixIDCom;
	}

	public void setPrefixIDCom(long vPrefixIDCom) {
		this.vPrefixIDCom = vPrefixIDCom;
	}

	public String getAddressCom() {
		return vAddressCom;
	}

	public void setAddressCom(String vAddressCom) {
		this.vAddressCom = vAddressCom;
	}

	public String getNumberCom() {
		return vNumberCom;
	}

	public void setNumberCom(String vNumberCom) {
		this.vNumberCom = vNumberCom;
	}

	public String getComplementCom() {
		return vComplementCom;
	}

	public void setComplementCom(String vComplementCom) {
		this.vComplementCom = vComplementCom;
	}

	public String getNeighborhoodCom() {
		return vNeighborhoodCom;
	}

	public void setNeighborhoodCom(String vNeighborhoodCom) {
		this.vNeighborhoodCom = vNeighborhoodCom;
	}

	public String getCityCom() {
		return vCityCom;
	}

	public void setCityCom(String vCityCom) {
		this.vCityCom = vCityCom;
	}

	public long getStateIDCom() {
		return vStateIDCom;
	}

	public void setStateIDCom(long vStateIDCom) {
		this.vStateIDCom = vStateIDCom;
	}

	public String getZipCodeCom() {
		return vZipCodeCom;
	}

	public void setZipCodeCom(String vZipCodeCom) {
		this.vZipCodeCom = vZipCodeCom;
	}

	public String getGender() {
		return vGender;
	}

	public void setGender(String vGender) {
		this.vGender = vGender;
	}

	public String getEmail() {
		return vEmail;
	}

	public void setEmail(String vEmail) {
		this.vEmail = vEmail;
	}

	public String getBirthDate() {
		return vBirthDate;
	}

	public void setBirthDate(String vBirthDate) {
		this.vBirthDate = vBirthDate;
	}

	public String getDocNumber() {
		return vDocNumber;
	}

	public void setDocNumber(String vDocNumber) {
		this.vDocNumber = vDocNumber;
	}

	public String getDocEmission() {
		return vDocEmission;
	}

	public void setDocEmission(String vDocEmission) {
		this.vDocEmission = vDocEmission;
	}

	public long getMaritalStatusID() {
		return vMaritalStatusID;
	}

	public void setMaritalStatusID(long vMaritalStatusID) {
		this.vMaritalStatusID = vMaritalStatusID;
	}

	public long getCustomerTypeID() {
		return vCustomerTypeID;
	}

	public void setCustomerTypeID(long vCustomerTypeID) {
		this.vCustomerTypeID = vCustomerTypeID;
	}

	public long getOccupationID() {
		return vOccupationID;
	}

	public void setOccupationID(long vOccupationID) {
		this.vOccupationID = vOccupationID;
	}

	public String getPhoneResPrefix() {
		return vPhoneResPrefix;
	}

	public void setPhoneResPrefix(String vPhoneResPrefix) {
		this.vPhoneResPrefix = vPhoneResPrefix;
	}

	public String getPhoneResNumber() {
		return vPhoneResNumber;
	}

	public void setPhoneResNumber(String vPhoneResNumber) {
		this.vPhoneResNumber = vPhoneResNumber;
	}

	public String getPhoneCelPrefix() {
		return vPhoneCelPrefix;
	}

	public void setPhoneCelPrefix(String vPhoneCelPrefix) {
		this.vPhoneCelPrefix = vPhoneCelPrefix;
	}

	public String getPhoneCelNumber() {
		return vPhoneCelNumber;
	}

	public void setPhoneCelNumber(String vPhoneCelNumber) {
		this.vPhoneCelNumber = vPhoneCelNumber;
	}

	public String getPhoneComPrefix() {
		return vPhoneComPrefix;
	}

	public void setPhoneComPrefix(String vPhoneComPrefix) {
		this.vPhoneComPrefix = vPhoneComPrefix;
	}

	public String getPhoneComNumber() {
		return vPhoneComNumber;
	}

	public void setPhoneComNumber(String vPhoneComNumber) {
		this.vPhoneComNumber = vPhoneComNumber;
	}

	public String getPhoneComRamal() {
		return vPhoneComRamal;
	}

	public void setPhoneComRamal(String vPhoneComRamal) {
		this.vPhoneComRamal = vPhoneComRamal;
	}

	public String getSendToLoginUnico() {
		return vSendToLoginUnico;
	}

	public void setSendToLoginUnico(String vSendToLoginUnico) {
		this.vSendToLoginUnico = vSendToLoginUnico;
	}

	public String getSendEmail() {
		return vSendEmail;
	}

	public void setSendEmail(String vSendEmail) {
		this.vSendEmail = vSendEmail;
	}
	
	public String getPcd() {
		return pcd;
	}

	public void setPcd(String pcd) {
		this.pcd = pcd;
	}

	/**
	 * Unlike the other accessors, these keep the v prefix in their names.
	 */
	public String getvSource() {
		return vSource;
	}

	public void setvSource(String vSource) {
		this.vSource = vSource;
	}
}
