package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * GetStateList reply, copied by position: status, code, message and a table of State rows. Indexes
 * must keep the same order in getProperty, setProperty and getPropertyInfo.
 */
public final class States extends SoapObject {

	private String status;
	private String code;
	private String message;
	private Vector<State> states;

	public States() {
		super("", "");
	}

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Vector<State> getStates() {
		return states;
	}

	/**
	 * Appends, so each parse adds its rows to those already held.
	 */
	private void addState(State row) {
		if (states == null)
			states = new Vector<State>();
		states.add(row);
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return status;
		case 1:
			return code;
		case 2:
			return message;
		case 3:
			return states;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
		// value must be non-null, because toString() is called on it.
		switch (index) {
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
			parseStates(value);
			break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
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
			info.name = "states";
			break;
		default:
			break;
		}
	}

	/**
	 * Expects a SoapObject whose properties are SoapObject rows; the cells go to State by
	 * position.
	 */
	private void parseStates(Object object) {
		SoapObject table = (SoapObject) object;
		int rows = table.getPropertyCount();

		for (int i = 0; i < rows; i++) {
			SoapObject source = (SoapObject) table.getProperty(i);
			int cells = source.getPropertyCount();
			State row = new State();
			for (int j = 0; j < cells; j++) {
				row.setProperty(j, source.getProperty(j));
			}
			addState(row);
		}
	}
}
