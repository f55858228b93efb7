/*
 * Holds one state record, a long ID plus symbol and name strings, as three ksoap2 indexed
 * properties numbered 0 to 2 in the same order across getProperty, setProperty and
 * getPropertyInfo.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class State extends SoapObject {
	
	private long stateID;
	private String stateSymbol;
	private String stateName;
	
	public State(){
		super("","");
	}

	public long getStateID() {
		return stateID;
	}

	public void setStateID(long stateID) {
		this.stateID = stateID;
	}

	public String getStateSymbol() {
		return stateSymbol;
	}

	public void setStateSymbol(String stateSymbol) {
		this.stateSymbol = stateSymbol;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
			case 0:	
				// Boxed to Long, matching the Long type that getPropertyInfo reports for index 0.
				return stateID;
			case 1:
				return stateSymbol;
			case 2:
				return stateName;
			default:
				return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	/**
	 * Example: "15" at index 0 sets stateID to 15 through Long.parseLong, while non-numeric text
	 * throws NumberFormatException; a null value throws NullPointerException at any handled index.
	 * Unknown indices are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:	
			stateID = Long.parseLong(value.toString());
			break;
		case 1:
			stateSymbol = value.toString();
			break;
		case 2:
			stateName = value.toString();
			break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "stateID";
			info.type = Long.class;
			break;
		case 1:
			info.name = "stateSymbol";
			info.type = String.class;
			break;
		case 2:
			info.name = "stateName";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
