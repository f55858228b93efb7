// A small stand-in for the ksoap2 library (not served by any registry), written for this project:
// a reply element that held text.
package org.ksoap2.serialization;

/**
 * A reply element with text and no child elements; toString() gives the text.
 */
public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
