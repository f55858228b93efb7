// A small stand-in for the ksoap2 library (not served by any registry), written for this project:
// an XML element with named child properties, for requests and replies.
package org.ksoap2.serialization;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An element with a namespace, a name and an ordered list of named properties. A request is
 * built with addProperty; a reply element with child elements is read into one, each child a
 * property under its element name. Model classes override the index methods to map the
 * properties onto their own fields.
 */
public class SoapObject {

	protected String namespace;
	protected String name;
	protected Vector<PropertyInfo> properties = new Vector<PropertyInfo>();

	public SoapObject() {
	}

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.value = value;
		info.type = value == null ? null : value.getClass();
		return addProperty(info);
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.addElement(info);
		return this;
	}

	public Object getProperty(int index) {
		return properties.elementAt(index).value;
	}

	/** The value of the first property with this name, or null when there is none. */
	public Object getPropertySafely(String name) {
		for (PropertyInfo info : properties) {
			if (name.equals(info.name)) {
				return info.value;
			}
		}
		return null;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		getPropertyInfo(index, null, info);
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		PropertyInfo p = this.properties.elementAt(index);
		info.name = p.name;
		info.type = p.type;
		info.value = p.value;
		info.elementType = p.elementType;
	}

	public void setProperty(int index, Object value) {
		properties.elementAt(index).value = value;
	}

	/** For example "anyType{}" for an empty element, "row{id=1; name=A; }" for a filled one. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append('{');
		for (int i = 0; i < getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			getPropertyInfo(i, null, info);
			sb.append(info.name).append('=').append(getProperty(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
