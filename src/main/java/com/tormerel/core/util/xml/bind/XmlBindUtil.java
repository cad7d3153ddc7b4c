package com.tormerel.core.util.xml.bind;

/**
 * Reads JAXB-bound files; hands on to {@link XmlBindings}.
 */
public final class XmlBindUtil {

	private XmlBindUtil() {
	}

	/** Same as {@link XmlBindings#unmarshalFileAs(String, Class)}. */
	public static <T> T unmarshalFileAs(String filename, Class<T> type) {
		return XmlBindings.unmarshalFileAs(filename, type);
	}
}
