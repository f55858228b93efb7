// A small stand-in for the ksoap2 library (not served by any registry), written for this project:
// the SOAP 1.1 envelope around a request body and the reading of the reply envelope.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP envelope: writes the request envelope and reads the reply one. Subclasses write the body
 * content and read the first element of the reply body; a Fault element becomes a SoapFault.
 */
public abstract class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** What the request body holds. */
	public Object bodyOut;
	/** What the reply body held: the read first element, or a SoapFault. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
	}

	/** The whole request document, UTF-8 encoded. */
	public byte[] createRequestData() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
		sb.append("<v:Header/><v:Body>");
		writeBody(sb);
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Reads a reply document; sets bodyIn. Text that is not a SOAP envelope throws. */
	public void parseResponse(byte[] data) throws IOException, XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Reports a parse error only by throwing it, not also on standard error.
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(new ByteArrayInputStream(data)).getDocumentElement();
		} catch (SAXException e) {
			throw new XmlPullParserException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
		Element body = ENV.equals(root.getNamespaceURI()) && "Envelope".equals(root.getLocalName())
				? firstChildElement(root, "Body") : null;
		if (body == null) {
			throw new XmlPullParserException("not a SOAP 1.1 envelope: " + root.getNodeName());
		}
		Element content = firstChildElement(body, null);
		if (content == null) {
			bodyIn = null;
		} else if (ENV.equals(content.getNamespaceURI()) && "Fault".equals(content.getLocalName())) {
			bodyIn = new SoapFault(childText(content, "faultcode"), childText(content, "faultstring"));
		} else {
			readBody(content);
		}
	}

	protected abstract void writeBody(StringBuilder sb);

	protected abstract void readBody(Element content);

	/** The first child element with this local name (any name when null). */
	protected static Element firstChildElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String childText(Element parent, String localName) {
		Element e = firstChildElement(parent, localName);
		return e == null ? null : e.getTextContent();
	}
}
