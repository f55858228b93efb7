package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * GetOperDelivery reply, copied by element name: status, code, message and the tables addresses
 * (Address rows), prefixes (Prefix rows) and affiliates (Affiliate rows).
 */
public final class OperDelivery extends SoapObject {

	private String status;
	private String code;
	private String message;
	private Vector<Address> addresses;
	private Vector<Prefix> prefixes;
	private Vector<Affiliate> affiliates;

	public OperDelivery() {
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

	/**
	 * Never null: an empty table gives an empty list.
	 */
	public Vector<Address> getAddresses() {
		return addresses != null ? addresses : new Vector<Address>();
	}

	public Vector<Prefix> getPrefixes() {
		return prefixes;
	}

	public Vector<Affiliate> getAffiliates() {
		return affiliates;
	}

	/**
	 * Appends, so each parse adds its rows to those already held.
	 */
	private void addAddress(Address row) {
		if (addresses == null)
			addresses = new Vector<Address>();
		addresses.add(row);
	}

	/**
	 * Returns null when no rows are held or row is outside 0..size-1.
	 */
	public Address getAddresse(int row) {
		if (addresses != null && row >= 0 && row < addresses.size())
			return addresses.get(row);
		else
			return null;
	}

	/**
	 * Appends, so each parse adds its rows to those already held.
	 */
	private void addPrefix(Prefix row) {
		if (prefixes == null)
			prefixes = new Vector<Prefix>();
		prefixes.add(row);
	}

	/**
	 * Appends, so each parse adds its rows to those already held.
	 */
	private void addAffiliate(Affiliate row) {
		if (affiliates == null)
			affiliates = new Vector<Affiliate>();
		affiliates.add(row);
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
			return addresses;
		case 4:
			return prefixes;
		case 5:
			return affiliates;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 6;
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
			parseAddresses(value);
			break;
		case 4:
			parsePrefixes(value);
			break;
		case 5:
			parseAffiliates(value);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets a property by its element name, ignoring case; an unknown name is ignored.
	 */
	public void setProperty(String name, Object value) {
		if (name.equalsIgnoreCase("status"))
			status = value.toString();
		else if (name.equalsIgnoreCase("code"))
			code = value.toString();
		else if (name.equalsIgnoreCase("message"))
			message = value.toString();
		else if (name.equalsIgnoreCase("addresses"))
			parseAddresses(value);
		else if (name.equalsIgnoreCase("prefixes"))
			parsePrefixes(value);
		else if (name.equalsIgnoreCase("affiliates"))
			parseAffiliates(value);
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
			info.name = "addresses";
			break;
		case 4:
			info.name = "prefixes";
			break;
		case 5:
			info.name = "affiliates";
			break;
		default:
			break;
		}
	}

	/**
	 * Expects a SoapObject whose properties are SoapObject rows; the cells go to Address by
	 * position.
	 */
	private void parseAddresses(Object object) {
		SoapObject table = (SoapObject) object;
		int rows = table.getPropertyCount();

		for (int i = 0; i < rows; i++) {
			SoapObject source = (SoapObject) table.getProperty(i);
			int cells = source.getPropertyCount();
			Address row = new Address();
			for (int j = 0; j < cells; j++) {
				row.setProperty(j, source.getProperty(j));
			}
			addAddress(row);
		}
	}

	/**
	 * Expects a SoapObject whose properties are SoapObject rows; the cells go to Prefix by
	 * position.
	 */
	private void parsePrefixes(Object object) {
		SoapObject table = (SoapObject) object;
		int rows = table.getPropertyCount();

		for (int i = 0; i < rows; i++) {
			SoapObject source = (SoapObject) table.getProperty(i);
			int cells = source.getPropertyCount();
			Prefix row = new Prefix();
			for (int j = 0; j < cells; j++) {
				row.setProperty(j, source.getProperty(j));
			}
			addPrefix(row);
		}
	}

	/**
	 * Expects a SoapObject whose properties are SoapObject rows; the cells go to Affiliate by
	 * position.
	 */
	private void parseAffiliates(Object object) {
		SoapObject table = (SoapObject) object;
		int rows = table.getPropertyCount();

		for (int i = 0; i < rows; i++) {
			SoapObject source = (SoapObject) table.getProperty(i);
			int cells = source.getPropertyCount();
			Affiliate row = new Affiliate();
			for (int j = 0; j < cells; j++) {
				row.setProperty(j, source.getProperty(j));
			}
			addAffiliate(row);
		}
	}
}
