/*
 * Extends the shared reply with a fourth slot. Index 3 carries nextStep as a string, every other
 * index falls through to ServiceReply, and getPropertyCount returns 4 so the extra slot is
 * included.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/** CloseCart reply: status, code, message, nextStep. */
public final class OperCartClosed extends ServiceReply {

	private String nextStep;

	public String getNextStep() {
		return nextStep;
	}

	@Override
	public Object getProperty(int index) {
		return index == 3 ? nextStep : super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 3) {
			// A null value at index 3 throws NullPointerException here.
			nextStep = value.toString();
		} else {
			super.setProperty(index, value);
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 3) {
			info.name = "nextStep";
			info.type = String.class;
		} else {
			super.getPropertyInfo(index, properties, info);
		}
	}
}
