// A small stand-in for the ksoap2 library (not served by any registry), written for this project:
// a SOAP Fault read from a reply.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault the service answered with; getResponse() throws it.
 */
public class SoapFault extends IOException {

	public SoapFault(String faultcode, String faultstring) {
		super(faultcode + ": " + faultstring);
	}
}
