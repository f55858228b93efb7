package org.tempuri.model;

import org.ksoap2.serialization.SoapObject;

/**
 * Row of Cartao's card holders (portadores). Nothing reads a holder's cells, so none is kept;
 * setProperty only has to accept each cell of the row.
 */
public final class Portador extends SoapObject {

	public Portador() {
		super("", "");
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
