package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * ValidateLoginByPass reply, copied by position: status, code, message, token. Indexes must keep
 * the same order in getProperty, setProperty and getPropertyInfo.
 */
public final class LoginByPass extends SoapObject {

	private String status;
	private String code;
	private String message;
	private String token;

	public LoginByPass() {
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

	public String getToken() {
		return token;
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
			return token;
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
			token = value.toString();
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
			info.name = "token";
			info.type = String.class;
			break;
		default:
			break;
		}
	}
}
