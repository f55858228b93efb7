package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * ValidateOperDelivery reply, copied by position with the reply's size: status, code, message,
 * moreInfo, difference; a reply of any other size than 5 has no moreInfo. Indexes must keep the
 * same order in getProperty, setProperty and getPropertyInfo.
 */
public final class OperValidateDelivery extends SoapObject {

	private String status;
	private String code;
	private String message;
	private String moreInfo;
	private Double difference = 0.0;

	public OperValidateDelivery() {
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

	public Double getDifference() {
		return difference;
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
			return moreInfo;
		case 4:
			return difference;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * With a size other than 5, moreInfo is missing and indexes from 3 on move up by one, so
	 * index 3 of a 4-property reply is the difference.
	 */
	public void setProperty(int index, Object value, int size) {
		if (size != 5 && index >= 3)
			index++;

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
			moreInfo = value.toString();
			break;
		case 4:
			difference = Double.valueOf(value.toString());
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
			info.name = "moreInfo";
			info.type = String.class;
			break;
		case 4:
			info.name = "difference";
			info.type = Double.class;
			break;
		default:
			break;
		}
	}
}
