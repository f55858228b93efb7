// A small stand-in for the ksoap2 library (not served by any registry), written for this project:
// sends a SOAP 1.1 request over HTTP and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

/**
 * POSTs the envelope to the URL with the SOAPAction header and reads the reply into it. With
 * debug on, requestDump and responseDump keep the texts sent and received. An HTTP error status
 * throws IOException, except a 500 whose body is a SOAP Fault: that one is read into the
 * envelope, and getResponse() throws it.
 */
public class HttpTransportSE {

	public boolean debug;
	public String requestDump;
	public String responseDump;

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnection(url, timeout);
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.createRequestData();
		requestDump = debug ? new String(request, StandardCharsets.UTF_8) : null;
		responseDump = null;

		ServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("Content-Length", String.valueOf(request.length));
			OutputStream out = connection.openOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			byte[] reply = read(connection.openInputStream());
			if (debug) {
				responseDump = new String(reply, StandardCharsets.UTF_8);
			}
			if (status / 100 == 2) {
				envelope.parseResponse(reply);
				return;
			}
			if (status == 500 && reply.length > 0) {
				try {
					envelope.parseResponse(reply);
				} catch (XmlPullParserException e) {
					envelope.bodyIn = null;
				}
				if (envelope.bodyIn instanceof SoapFault) {
					return;
				}
			}
			throw new IOException("HTTP request failed, HTTP status: " + status);
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if (in == null) {
			return buffer.toByteArray();
		}
		try {
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) != -1; ) {
				buffer.write(chunk, 0, n);
			}
		} finally {
			in.close();
		}
		return buffer.toByteArray();
	}
}
