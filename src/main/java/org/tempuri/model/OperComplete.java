/*
 * Mirrors an operation-closing summary as a SoapObject with sixteen slots. They are filled either
 * by index through setProperty(int, Object) or by element name through setProperty(String,
 * Object), and both routes convert each field the same way. Twelve slots are strings, three are
 * amounts parsed as doubles, and slot 15 is a nested table that parseOperationTotalItems turns
 * into OperTotalItem rows, appended through addOperTotalItem. The date and time getters pass the
 * stored text through validateField2 from CotacaoSoapObject before returning it.
 */
package org.tempuri.model;

import com.belrevio.cotacao.util.CotacaoSoapObject;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * GetOperClose reply, copied by element name: status, code, message, onlyRecharge, deliveryValue,
 * discount, totalValue, formOfSettlementType, customerAddress, customerNeighborhood, customerCity,
 * customerState, customerZipCode, deliveryDate, deliveryTime and a table of OperTotalItem rows
 * (operationTotalItems).
 */
public final class OperComplete extends CotacaoSoapObject {

	private String status;
	private String code;
	private String message;
	private String onlyRecharge;
	/**
	 * The three amounts start at 0.0 and keep that value when the reply has no cell for them, so a
	 * missing amount reads the same as a zero amount.
	 */
	private double deliveryValue;
	private double discount;
	private double totalValue;
	private String formOfSettlementType;
	private String customerAddress;
	private String customerNeighborhood;
	private String customerCity;
	private String customerState;
	private String customerZipCode;
	private String deliveryDate;
	private String deliveryTime;
	/**
	 * Created lazily by addOperTotalItem; it stays null when the table is empty or absent, so
	 * callers of getOperationTotalItems must check for null.
	 */
	private Vector<OperTotalItem> operationTotalItems;

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getOnlyRecharge() {
		return onlyRecharge;
	}

	public double getDeliveryValue() {
		return deliveryValue;
	}

	public double getDiscount() {
		return discount;
	}

	public double getTotalValue() {
		return totalValue;
	}

	public String getFormOfSettlementType() {
		return formOfSettlementType;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public String getCustomerNeighborhood() {
		return customerNeighborhood;
	}

	public String getCustomerCity() {
		return customerCity;
	}

	public String getCustomerState() {
		return customerState;
	}

	public String getCustomerZipCode() {
		return customerZipCode;
	}

	/** An address delivered without a calendar has no date: its empty element reads as "". */
	public String getDeliveryDate() {
		// Returns the text only after validateField2 has handled it, whereas getProperty(13)
		// returns the raw stored field.
		return validateField2(deliveryDate);
	}

	public String getDeliveryTime() {
		// As with the date, getProperty(14) returns the raw text without validateField2.
		return validateField2(deliveryTime);
	}

	public Vector<OperTotalItem> getOperationTotalItems() {
		return operationTotalItems;
	}

	/**
	 * Appends, so each parse adds its rows to those already held.
	 */
	private void addOperTotalItem(OperTotalItem row) {
		if (operationTotalItems == null)
			operationTotalItems = new Vector<OperTotalItem>();
		operationTotalItems.add(row);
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
			return onlyRecharge;
		case 4:
			// The doubles are autoboxed to Double here, matching the Double.class type reported by
			// getPropertyInfo.
			return deliveryValue;
		case 5:
			return discount;
		case 6:
			return totalValue;
		case 7:
			return formOfSettlementType;
		case 8:
			return customerAddress;
		case 9:
			return customerNeighborhood;
		case 10:
			return customerCity;
		case 11:
			return customerState;
		case 12:
			return customerZipCode;
		case 13:
			return deliveryDate;
		case 14:
			return deliveryTime;
		case 15:
			return operationTotalItems;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Sixteen slots, 0 through 15; a new field needs a case in getProperty, both setProperty
		// forms and getPropertyInfo, plus a larger count here.
		return 16;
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
			onlyRecharge = value.toString();
			break;
		case 4:
			// Double.parseDouble turns text such as "12.50" into 12.5, but a comma decimal like
			// "12,50" or an empty cell throws NumberFormatException, leaving the fields set before
			// it in place.
			deliveryValue = Double.parseDouble(value.toString());
			break;
		case 5:
			discount = Double.parseDouble(value.toString());
			break;
		case 6:
			totalValue = Double.parseDouble(value.toString());
			break;
		case 7:
			formOfSettlementType = value.toString();
			break;
		case 8:
			customerAddress = value.toString();
			break;
		case 9:
			customerNeighborhood = value.toString();
			break;
		case 10:
			customerCity = value.toString();
			break;
		case 11:
			customerState = value.toString();
			break;
		case 12:
			customerZipCode = value.toString();
			break;
		case 13:
			deliveryDate = value.toString();
			break;
		case 14:
			deliveryTime = value.toString();
			break;
		case 15:
			// The table arrives as a nested SoapObject, so it is unpacked here rather than passed
			// through toString.
			parseOperationTotalItems(value);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets a property by its element name, ignoring case; an unknown name is ignored.
	 */
	public void setProperty(String name, Object value) {
		// Names are tried one after another with equalsIgnoreCase, so "TOTALVALUE" sets
		// totalValue. A null name throws NullPointerException on the first comparison.
		if (name.equalsIgnoreCase("status"))
			status = value.toString();
		else if (name.equalsIgnoreCase("code"))
			code = value.toString();
		else if (name.equalsIgnoreCase("message"))
			message = value.toString();
		else if (name.equalsIgnoreCase("onlyRecharge"))
			onlyRecharge = value.toString();
		else if (name.equalsIgnoreCase("deliveryValue"))
			deliveryValue = Double.parseDouble(value.toString());
		else if (name.equalsIgnoreCase("discount"))
			discount = Double.parseDouble(value.toString());
		else if (name.equalsIgnoreCase("totalValue"))
			totalValue = Double.parseDouble(value.toString());
		else if (name.equalsIgnoreCase("formOfSettlementType"))
			formOfSettlementType = value.toString();
		else if (name.equalsIgnoreCase("customerAddress"))
			customerAddress = value.toString();
		else if (name.equalsIgnoreCase("customerNeighborhood"))
			customerNeighborhood = value.toString();
		else if (name.equalsIgnoreCase("customerCity"))
			customerCity = value.toString();
		else if (name.equalsIgnoreCase("customerState"))
			customerState = value.toString();
		else if (name.equalsIgnoreCase("customerZipCode"))
			customerZipCode = value.toString();
		else if (name.equalsIgnoreCase("deliveryDate"))
			deliveryDate = value.toString();
		else if (name.equalsIgnoreCase("deliveryTime"))
			deliveryTime = value.toString();
		else if (name.equalsIgnoreCase("operationTotalItems"))
			parseOperationTotalItems(value);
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
			info.name = "onlyRecharge";
			info.type = String.class;
			break;
		case 4:
			info.name = "deliveryValue";
			info.type = Double.class;
			break;
		case 5:
			info.name = "discount";
			info.type = Double.class;
			break;
		case 6:
			info.name = "totalValue";
			info.type = Double.class;
			break;
		case 7:
			info.name = "formOfSettlementType";
			info.type = String.class;
			break;
		case 8:
			info.name = "customerAddress";
			info.type = String.class;
			break;
		case 9:
			info.name = "customerNeighborhood";
			info.type = String.class;
			break;
		case 10:
			info.name = "customerCity";
			info.type = String.class;
			break;
		case 11:
			info.name = "customerState";
			info.type = String.class;
			break;
		case 12:
			info.name = "customerZipCode";
			info.type = String.class;
			break;
		case 13:
			info.name = "deliveryDate";
			info.type = String.class;
			break;
		case 14:
			info.name = "deliveryTime";
			info.type = String.class;
			break;
		case 15:
			info.name = "operationTotalItems";
			// No type is given for the table slot, so info.type keeps the value the caller's
			// PropertyInfo already held.
			break;
		default:
			break;
		}
	}

	/**
	 * Expects a SoapObject whose properties are SoapObject rows; the cells go to OperTotalItem by
	 * position.
	 */
	private void parseOperationTotalItems(Object object) {
		SoapObject table = (SoapObject) object;
		int rows = table.getPropertyCount();

		for (int i = 0; i < rows; i++) {
			// A row that is not a SoapObject throws ClassCastException, leaving the rows parsed
			// before it in the vector.
			SoapObject source = (SoapObject) table.getProperty(i);
			int cells = source.getPropertyCount();
			OperTotalItem row = new OperTotalItem();
			for (int j = 0; j < cells; j++) {
				// Cells go across by position, so OperTotalItem's index order must follow the
				// element order in each row; a row of three cells sets indexes 0, 1 and 2.
				row.setProperty(j, source.getProperty(j));
			}
			addOperTotalItem(row);
		}
	}
}
