/*
 * Holds a SOAP result made of status, code and message strings plus a list of Prefix rows, exposed
 * to ksoap2 as four indexed properties. getProperty, setProperty and getPropertyInfo share one
 * numbering (0 status, 1 code, 2 message, 3 prefixes), which must match getPropertyCount. Setting
 * index 3 passes the incoming table to parsePrefixs, which builds one Prefix per row and appends
 * it through setPrefix.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class Prefixes extends SoapObject {

	private String status;
	private String code;
	private String message;
	private Vector<Prefix> prefixes;

	public Prefixes() {
		super("", "");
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

	public Vector<Prefix> getPrefixes() {
		return prefixes;
	}

	public void setPrefixes(Vector<Prefix> prefixes) {
		this.prefixes = prefixes;
	}

	/**
	 * The list is created on first use and only ever appended to, so setting index 3 twice keeps
	 * the rows of both tables.
	 */
	private void setPrefix(Prefix prefix) {
		if (prefixes == null)
			prefixes = new Vector<Prefix>();
		prefixes.add(prefix);
	}

	/**
	 * Returns null rather than throwing when no list exists or when row falls outside 0 to size
	 * minus one.
	 */
	public Prefix getPrefix(int row) {
		if (prefixes != null && row >= 0 && row < prefixes.size())
			return prefixes.get(row);
		else
			return null;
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
			return prefixes;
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
			parsePrefixs(value);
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
		// No type is set for the list, so info.type keeps whatever value the caller supplied.
		case 3:
			info.name = "prefixes";
			break;
		default:
			break;
		}
	}

	/**
	 * Example: a table of 2 rows with 3 cells each yields 2 Prefix objects, each given cells 0 to
	 * 2 in order. A row that is not a SoapObject throws ClassCastException.
	 */
	private void parsePrefixs(Object object) {
		SoapObject table = (SoapObject) object;
		int rows = table.getPropertyCount();

		for (int i = 0; i < rows; i++) {
			SoapObject row = (SoapObject) table.getProperty(i);
			int cells = row.getPropertyCount();
			Prefix prefix = new Prefix();
			for (int j = 0; j < cells; j++) {
				prefix.setProperty(j, row.getProperty(j));
			}
			setPrefix(prefix);
		}
	}
}
