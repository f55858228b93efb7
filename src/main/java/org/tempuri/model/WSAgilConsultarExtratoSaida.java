/*
 * Holds a statement query result: status, code, message, extra info and a list of statement
 * entries, exposed to ksoap2 as five indexed properties. Scalar fields are stored from toString.
 * Index 4, or the name itensDoExtrato, hands the value to parseItensDoExtrato, which walks a
 * nested SoapObject and turns each child into a WSAgilConsultarExtratoItemSaida that it appends to
 * the list. The list is created on the first append and parsing never clears it, so repeated
 * parses add to the entries already there.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class WSAgilConsultarExtratoSaida extends SoapObject {
	private String status;
	private String code;
	private String message;
	private Vector<WSAgilConsultarExtratoItemSaida> itensDoExtrato;
	private String moreInfo;
	
	public WSAgilConsultarExtratoSaida() {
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

	public String getMoreInfo(){
		return this.moreInfo;
	}
	
	public void setMoreInfo(String moreInfo){
		this.moreInfo = moreInfo;
	}
	
	public Vector<WSAgilConsultarExtratoItemSaida> getItensDoExtrato(){
		return this.itensDoExtrato;
	}
	
	public void setItensDoExtrato(Vector<WSAgilConsultarExtratoItemSaida> itensDoExtrato) {
		this.itensDoExtrato = itensDoExtrato;
	}
	
	/**
	 * Creates the vector on first use, so after one parsed item getItensDoExtrato no longer
	 * returns null.
	 */
	private void setItenDoExtrato(WSAgilConsultarExtratoItemSaida itenDoExtrato) {
		if(this.itensDoExtrato == null)
			this.itensDoExtrato = new Vector<WSAgilConsultarExtratoItemSaida>();
		this.itensDoExtrato.add(itenDoExtrato);
	}
	
	/**
	 * Returns null instead of throwing when the list is absent or the index is out of range; for
	 * example, index 3 of a two-item list returns null.
	 */
	public WSAgilConsultarExtratoItemSaida getItenDoExtrato(int index) {
		if(this.itensDoExtrato != null && index >= 0 && index < this.itensDoExtrato.size())
			return this.itensDoExtrato.get(index);
		return null;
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
			return this.moreInfo;
		case 4:
			return this.itensDoExtrato;
		default:
			return null;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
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
			moreInfo = value.toString();
			break;
		case 4:
			this.parseItensDoExtrato(value);
			break;
		}		
	}
	
	/**
	 * Name-based variant that matches case-insensitively, so "STATUS" or "Status" both set status;
	 * unmatched names are ignored, and a null Name throws NullPointerException.
	 */
	public void setProperty(String Name, Object value) {
			if(Name.compareToIgnoreCase("status") == 0){
				status = value.toString();
			}else
			if(Name.compareToIgnoreCase("code") == 0){
				code = value.toString();
			}else
			if(Name.compareToIgnoreCase("message") == 0){
				message = value.toString();
			}else
			if(Name.compareToIgnoreCase("moreInfo") == 0){
				moreInfo = value.toString();
			}else
			if(Name.compareToIgnoreCase("itensDoExtrato") == 0){
				this.parseItensDoExtrato(value);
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
		case 3:
			property.name = "moreInfo";
			property.type = String.class;
			break;
		// Only the name is set for the list entry; property.type keeps whatever value the caller
		// passed in.
		case 4:
			property.name = "itensDoExtrato";
			break;
		}
	}
	
	/**
	 * Expects value and each of its children to be a SoapObject, otherwise the cast throws
	 * ClassCastException. Each child's properties are copied by position, so child property 2
	 * becomes valorDaMoedaDeOrigem.
	 */
	private void parseItensDoExtrato(Object value){
		SoapObject items = (SoapObject)value;
		int count = items.getPropertyCount();
		SoapObject item;
		WSAgilConsultarExtratoItemSaida newItem;
		int propCount;
		for(int i = 0; i < count; i++){
			item = (SoapObject)items.getProperty(i);
			propCount = item.getPropertyCount();
			newItem = new WSAgilConsultarExtratoItemSaida();
			for(int x = 0; x < propCount; x++){
				newItem.setProperty(x, item.getProperty(x));
			}
			this.setItenDoExtrato(newItem);
		}
	}
	
	@Override
	public int getPropertyCount() {
		return 5;
	}
}
