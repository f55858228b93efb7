/*
 * Extends the shared reply with one text field at index 3. Indexes 0 to 2 pass to ServiceReply in
 * each accessor, so the count of 4 and the index-3 checks must change together.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/** ChangeCredentials reply: status, code, message, moreInfo. */
public final class ChangeCredential extends ServiceReply {

	private String moreInfo;

	public String getMoreInfo() {
		return moreInfo;
	}

	@Override
	public Object getProperty(int index) {
		return index == 3 ? moreInfo : super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 3) {
			// A null value throws NullPointerException here.
			moreInfo = value.toString();
		} else {
			super.setProperty(index, value);
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 3) {
			info.name = "moreInfo";
			info.type = String.class;
		} else {
			super.getPropertyInfo(index, properties, info);
		}
	}
}
