/*
 * Represents a payment method exchanged through ksoap2 as a SoapObject with eight values addressed
 * by index 0 to 7. getProperty, setProperty and getPropertyInfo use the same index order, and
 * getPropertyCount returns 8 to bound it. Only the identifier is numeric; the other seven values
 * are strings taken from the incoming value's text form. Indices outside the range give null from
 * getProperty and are ignored by the other two methods.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

final public class PaymentMethod extends SoapObject {
	private long paymentMethodID;
	private String paymentMethodName;
	private String paymentMethodType;
	private String additionalInfo;
	private String bank;
	private String agency;
	private String account;
	private String accountHolder;

	/**
	 * Public no-argument constructor with an empty namespace and name, so the deserializer can
	 * create an empty instance and then fill it through setProperty.
	 */
	public PaymentMethod() {
		super("", "");
	}

	/**
	 *<b>Nome:</b> paymentMethodID
	 *<br/><b>Descrição:</b> Identificador da forma de pagamento.
	 */
	public long getPaymentMethodID() {
		return paymentMethodID;
	}

	public void setPaymentMethodID(long paymentMethodID) {
		this.paymentMethodID = paymentMethodID;
	}

	/**
	 *<b>Nome:</b> paymentMethodName
	 *<br/><b>Descrição:</b> Nome da forma de pagamento.
	 */
	public String getPaymentMethodName() {
		return paymentMethodName;
	}

	public void setPaymentMethodName(String paymentMethodName) {
		this.paymentMethodName = paymentMethodName;
	}
	
	/**
	 *<b>Nome:</b> paymentMethodType
	 *<br/><b>Descrição:</b> Tipo da forma de pagamento. [Offline|Online]
	 */
	public String getPaymentMethodType() {
		return paymentMethodType;
	}

	public void setPaymentMethodType(String paymentMethodType) {
		this.paymentMethodType = paymentMethodType;
	}
	
	/**
	 *<b>Nome:</b> additionalInfo
	 *<br/><b>Descrição:</b> Informaçõs adicionais sobre a forma de pagamento.
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	
	/**
	 *<b>Nome:</b> bank
	 *<br/><b>Descrição:</b> Nome do banco (opcional).
	 */
	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}
	
	/**
	 *<b>Nome:</b> agency
	 *<br/><b>Descrição:</b> Agencia (opcional).
	 */
	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}
	
	/**
	 *<b>Nome:</b> account
	 *<br/><b>Descrição:</b> Conta (opcional).
	 */
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	/**
	 *<b>Nome:</b> accountHolder
	 *<br/><b>Descrição:</b> Titula da conta(opcional).
	 */
	public String getAccountHolder() {
		return accountHolder;
	}

	public void setAccountHolder(String accountHolder){
		this.accountHolder = accountHolder;
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
			// The long identifier is autoboxed to Long because the method returns Object.
			case 0: return paymentMethodID;
			case 1: return paymentMethodName;
			case 2: return paymentMethodType;
			case 3: return additionalInfo;
			case 4: return bank;
			case 5: return agency;
			case 6: return account;
			case 7: return accountHolder;
		}		
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the eight cases shared by the three switches; raising it alone would expose
		// indices with no value and no name.
		return 8;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		   // The identifier must be whole-number text: "42" gives 42, while "42.0" or empty text
		   // throws NumberFormatException; a null value throws NullPointerException.
		   case 0: paymentMethodID = Long.parseLong(value.toString()); break;
		   // Each string field keeps value.toString(), so a non-String value is stored as its text
		   // form.
		   case 1: paymentMethodName = value.toString(); break;
		   case 2: paymentMethodType = value.toString(); break;
		   case 3: additionalInfo = value.toString(); break;
		   case 4: bank = value.toString(); break;
		   case 5: agency = value.toString(); break;
		   case 6: account = value.toString(); break;
		   case 7: accountHolder = value.toString(); break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable,PropertyInfo properties) {
		// Index 0 is declared as Long to match the parse in setProperty, and indices 1 to 7 are
		// declared as String.
		switch(index)
		{
			case 0:	//paymentMethodID
				properties.name = "paymentMethodID";
				properties.type = Long.class;
				break;
			case 1:	//paymentMethodName
				properties.name = "paymentMethodName";
				properties.type = String.class;
				break;
			case 2:	//paymentMethodType
				properties.name = "paymentMethodType";
				properties.type = String.class;
				break;
			case 3:	//additionalInfo
				properties.name = "additionalInfo";
				properties.type = String.class;
				break;
			case 4:	//bank		
				properties.name = "bank";
				properties.type = String.class;
				break;
			case 5:	//agency
				properties.name = "agency";
				properties.type = String.class;
				break;
			case 6:	//account
				properties.name = "account";
				properties.type = String.class;
				break;
			case 7:	//accountHolder
				properties.name = "accountHolder";
				properties.type = String.class;
				break;
		}
	}
}
