// A small stand-in for the ksoap2 library (not served by any registry), written for this project:
// writes a SoapObject request as XML and reads the reply into SoapObject / SoapPrimitive trees.
package org.ksoap2.serialization;

import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Request: the output SoapObject becomes the body element, each property a child element in
 * order; nested SoapObjects and Vectors become nested elements, null becomes i:null="true".
 * With dotNet the body element declares its namespace as the default one, so the children are
 * in it too. Unless implicitTypes is set, plain values carry an i:type.
 * Reply: an element with child elements becomes a SoapObject, one with text a SoapPrimitive, an
 * empty one a SoapObject named "anyType" (toString "anyType{}"), and xsi:nil a null value.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;
	public boolean implicitTypes;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The single child of the reply's body element (e.g. OpResult inside OpResponse), a Vector of
	 * the children when there are several, null when there is none.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return bodyIn;
		}
		SoapObject response = (SoapObject) bodyIn;
		int count = response.getPropertyCount();
		if (count == 0) {
			return null;
		}
		if (count == 1) {
			return response.getProperty(0);
		}
		Vector<Object> all = new Vector<Object>();
		for (int i = 0; i < count; i++) {
			all.add(response.getProperty(i));
		}
		return all;
	}

	@Override
	protected void writeBody(StringBuilder sb) {
		if (bodyOut == null) {
			return;
		}
		SoapObject request = (SoapObject) bodyOut;
		String tag = dotNet ? request.getName() : "n0:" + request.getName();
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(request.getNamespace())).append("\">");
		writeProperties(sb, request);
		sb.append("</").append(tag).append('>');
	}

	private void writeProperties(StringBuilder sb, SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, null, info);
			writeElement(sb, info.name, object.getProperty(i), info.elementType);
		}
	}

	private void writeElement(StringBuilder sb, String name, Object value, PropertyInfo elementType) {
		sb.append('<').append(name);
		if (value == null) {
			sb.append(" i:null=\"true\"/>");
			return;
		}
		if (value instanceof SoapObject) {
			sb.append('>');
			writeProperties(sb, (SoapObject) value);
		} else if (value instanceof Vector) {
			sb.append('>');
			for (Object item : (Vector<?>) value) {
				writeElement(sb, itemName(item, elementType), item, null);
			}
		} else {
			String type = implicitTypes ? null : xsdType(value);
			if (type != null) {
				sb.append(" i:type=\"d:").append(type).append('"');
			}
			sb.append('>').append(escape(value.toString()));
		}
		sb.append("</").append(name).append('>');
	}

	/** A list element is named by the list's element description, else by its own name. */
	private static String itemName(Object item, PropertyInfo elementType) {
		if (elementType != null && elementType.name != null) {
			return elementType.name;
		}
		if (item instanceof SoapObject && ((SoapObject) item).getName() != null
				&& ((SoapObject) item).getName().length() > 0) {
			return ((SoapObject) item).getName();
		}
		return "anyType";
	}

	private static String xsdType(Object value) {
		if (value instanceof String) return "string";
		if (value instanceof Long) return "long";
		if (value instanceof Integer) return "int";
		if (value instanceof Double) return "double";
		if (value instanceof Boolean) return "boolean";
		return null;
	}

	private static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	protected void readBody(Element content) {
		bodyIn = read(content);
	}

	private static Object read(Element element) {
		if ("true".equals(element.getAttributeNS(XSI, "nil")) || "true".equals(element.getAttributeNS(XSI, "null"))) {
			return null;
		}
		if (firstChildElement(element, null) == null) {
			String text = element.getTextContent();
			if (text.length() > 0) {
				return new SoapPrimitive(text);
			}
			return new SoapObject(element.getNamespaceURI(), "anyType");
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				PropertyInfo info = new PropertyInfo();
				info.name = n.getLocalName();
				info.value = read((Element) n);
				info.type = info.value == null ? null : info.value.getClass();
				object.addProperty(info);
			}
		}
		return object;
	}
}
