// A small stand-in for the ksoap2 library (not served by any registry), written for this project:
// the name, type and value of one property of a SoapObject.
package org.ksoap2.serialization;

/**
 * Describes one property: the element name it is written under or was read from, its type, its
 * value and, for lists, the description of the list's elements.
 */
public class PropertyInfo {

	public static final Class STRING_CLASS = String.class;
	public static final Class LONG_CLASS = Long.class;
	public static final Class INTEGER_CLASS = Integer.class;

	public String name;
	public Object type;
	public Object value;
	public PropertyInfo elementType;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}

	public void setElementType(PropertyInfo elementType) {
		this.elementType = elementType;
	}
}
