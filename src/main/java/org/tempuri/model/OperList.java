/*
 * Holds an operation list exchange: the login and date range that are sent, the status, code,
 * message and moreInfo that come back, and a vector of OperListItems built from the reply. ksoap2
 * reads and writes it through indexed overrides in a 0-to-7 order, where index 7 is the nested
 * list. setProperty hands that nested SoapObject to parseOperListItems, which turns each child
 * into an OperListItems and appends it through setOperListItem.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class OperList extends SoapObject{

	/* PRIVATE ATTRIBUTES */
	
	private String				login				= "";
	private String				dateStart			= "";
	private String				dateEnd				= "";
	private String				status				= "";
	private String				code				= "";
	private String				message				= "";
	private String				moreInfo			= "";
	/**
	 * Stays null until the first item is appended or a vector is set, which is why getOperListItem
	 * checks for null.
	 */
	private Vector<OperListItems>	operListItems;
	
	/* ACCESORS AND METHODS */
	
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	
	public String getDateStart() {
		return dateStart;
	}
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}
	
	public String getDateEnd() {
		return dateEnd;
	}
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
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
	
	public Vector<OperListItems> getOperListItems() {
		return operListItems;
	}
	public void setOperListItems(Vector<OperListItems>	operListItems) {
		this.operListItems = operListItems;
	}
	
	/* Auxiliary functions */
	
	private void setOperListItem(OperListItems obj) 
	{
		// The vector is created on the first append, so a reply whose list has no children leaves
		// operListItems null.
		if( operListItems == null )
		{
			operListItems = new Vector<OperListItems>();
		}
		operListItems.add(obj);
		
	}
	
	public OperListItems getOperListItem(int pos)
	{
		// Positions out of range return null instead of throwing: with three items, pos 3 or -1
		// both give null, and so does any pos before a list exists.
		if( operListItems != null && pos >= 0 && pos < operListItems.size() )
		{
			return operListItems.elementAt(pos);
		}
		else
		{
			return null;
		}
	}
	
	// Overrides //
	
	public Object getProperty(int propertyIndex) {
		switch (propertyIndex){
			case 0:
				return login;
			case 1:
				return dateStart;
			case 2:
				return dateEnd;
			case 3:
				return status;
			case 4:
				return code;
			case 5:
				return message;
			case 6:
				return moreInfo;
			case 7:
				return operListItems;
		}
		return null;
	}
	
	public int getPropertyCount() {
		return 8;
	}
	
	public void setProperty(int index, Object value) {
	
		// Index 0 resets status to empty before login is stored, so a status from an earlier fill
		// does not remain if the new reply leaves it out.
		if( index == 0 )
			status = "";
		
		// Index 6 holds the item list when the reply omits moreInfo
		if( index == 6 && value instanceof SoapObject )
			index++;
			
		// After the remap, a text at index 6 is moreInfo and the item list is parsed at index 7.
		switch (index){
			case 0:
				login = value.toString();
				break;
			case 1:
				dateStart = value.toString();
				break;
			case 2:
				dateEnd = value.toString();
				break;
			case 3:
				status = value.toString();
				break;
			case 4:
				code = value.toString();
				break;
			case 5:
				message = value.toString();
				break;
			case 6:
				moreInfo = value.toString();
				break;
			case 7:
				// The value must be a SoapObject, since the cast in parseOperListItems throws
				// ClassCastException on anything else. Parsed items are appended to whatever the
				// vector already holds.
				parseOperListItems( value );
				break;
		}
	}
	
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		switch (propertyIndex){
			case 0:
				info.name		= "login";
				info.type		= String.class;
				break;
			case 1:
				info.name		= "dateStart";
				info.type		= String.class;
				break;
			case 2:
				info.name		= "dateEnd";
				info.type		= String.class;
				break;
			case 3:
				info.name 		= "status";
				info.type		= String.class;
				break;
			case 4:
				info.name 		= "code";
				info.type		= String.class;
				break;
			case 5:
				info.name		= "message";
				info.type		= String.class;
				break;
			case 6:
				info.name		= "moreInfo";
				info.type		= String.class;
				break;
			case 7:
				// Only the name is set for the list index, so info.type keeps whatever value it
				// had on entry.
				info.name = "operListItems";
				break;
		}
	}
	
	private void parseOperListItems( Object obj )
	{
		SoapObject parentObj = (SoapObject)obj;
		int itemCount = 0;
		
		// Each child of the list element becomes one item. Each child's own properties are passed
		// by position to OperListItems.setProperty, so item fields follow the reply's element
		// order. A child that is not a SoapObject throws ClassCastException.
		itemCount = parentObj.getPropertyCount();
		
		for (int i = 0; i < itemCount; i++) {
        	SoapObject soapItem = (SoapObject) parentObj.getProperty(i);
        	int props = soapItem.getPropertyCount();
        	
        	OperListItems item = new OperListItems();
        	
        	for(int m=0; m < props; m++){                 
        		item.setProperty(m, soapItem.getProperty(m));
                }
                
        	setOperListItem( item );
		}
	}
	
}
