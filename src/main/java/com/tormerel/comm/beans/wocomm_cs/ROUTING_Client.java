/*
 * Binds the ROUTING root element to six attributes on geolocation and search suggestions, and
 * extends AGui5Bean. JAXB reads and writes the protected fields directly under field access, and
 * the setters let Java code fill them before marshalling. Every field is a boxed or reference
 * type, so a field that is never set stays null and its attribute is left out.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code ROUTING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "routing_client")
@XmlRootElement(name = "ROUTING")
public class ROUTING_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A Boolean rather than a primitive lets the attribute be absent instead of being written as
	 * false.
	 */
	@XmlAttribute(name = "has_geolocator")
	protected Boolean has_Geolocator;
	/**
	 * BigInteger is JAXB's default for an unbounded XML integer, so no size limit applies here;
	 * from an int, pass BigInteger.valueOf(3).
	 */
	@XmlAttribute(name = "suggestions_min_length")
	protected BigInteger suggestions_Min_Length;
	@XmlAttribute(name = "suggestions_query_id")
	protected String suggestions_Query_Id;
	@XmlAttribute(name = "suggestions_search_timeout")
	protected BigInteger suggestions_Search_Timeout;
	@XmlAttribute(name = "suggestions_tooltip")
	protected String suggestions_Tooltip;
	@XmlAttribute(name = "support_geolocator_suggestions")
	protected Boolean support_Geolocator_Suggestions;

	public void setHas_Geolocator(Boolean value) {
		this.has_Geolocator = value;
	}

	public void setSuggestions_Min_Length(BigInteger value) {
		this.suggestions_Min_Length = value;
	}

	public void setSuggestions_Query_Id(String value) {
		this.suggestions_Query_Id = value;
	}

	public void setSuggestions_Search_Timeout(BigInteger value) {
		this.suggestions_Search_Timeout = value;
	}

	public void setSuggestions_Tooltip(String value) {
		this.suggestions_Tooltip = value;
	}

	public void setSupport_Geolocator_Suggestions(Boolean value) {
		this.support_Geolocator_Suggestions = value;
	}
}
