/*
 * Extends the shared reply with a fourth slot. Index 3 is handled here as the token string, and
 * every other index is delegated to ServiceReply, so getPropertyCount returns 4 to cover the extra
 * slot.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/** ValidateLoginByPass reply: status, code, message, token. */
public final class LoginByPass extends ServiceReply {

	private String token;

	public String getToken() {
		return token;
	}

	@Override
	public Object getProperty(int index) {
		return index == 3 ? token : super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 3) {
			token = value.toString();
		} else {
			super.setProperty(index, value);
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 3) {
			info.name = "token";
			info.type = String.class;
		} else {
			super.getPropertyInfo(index, properties, info);
		}
	}
}
