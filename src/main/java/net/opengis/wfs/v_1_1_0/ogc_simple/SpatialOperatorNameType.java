/*
 * Lists the spatial operator names a capabilities document may carry. JAXB maps each XML token to
 * a constant through @XmlEnumValue, and fromValue does the same lookup by hand. Each constant
 * keeps its token in value, which can differ from the constant's name, as D_WITHIN holds
 * "DWithin".
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The names of the spatial operators.
 */
@XmlType(name = "SpatialOperatorNameType")
@XmlEnum
public enum SpatialOperatorNameType {

	@XmlEnumValue("BBOX")
	BBOX("BBOX"),
	@XmlEnumValue("Equals")
	EQUALS("Equals"),
	@XmlEnumValue("Disjoint")
	DISJOINT("Disjoint"),
	@XmlEnumValue("Intersects")
	INTERSECTS("Intersects"),
	@XmlEnumValue("Touches")
	TOUCHES("Touches"),
	@XmlEnumValue("Crosses")
	CROSSES("Crosses"),
	@XmlEnumValue("Within")
	WITHIN("Within"),
	@XmlEnumValue("Contains")
	CONTAINS("Contains"),
	@XmlEnumValue("Overlaps")
	OVERLAPS("Overlaps"),
	@XmlEnumValue("Beyond")
	BEYOND("Beyond"),
	@XmlEnumValue("DWithin")
	D_WITHIN("DWithin");

	private final String value;

	SpatialOperatorNameType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Does a linear search over all constants and compares tokens exactly and case-sensitively:
	 * "DWithin" gives D_WITHIN, but neither "dwithin" nor "D_WITHIN" matches.
	 */
	public static SpatialOperatorNameType fromValue(String v) {
		for (SpatialOperatorNameType c : SpatialOperatorNameType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Reached for any unknown token and also for null, because equals(null) is false; the
		// input becomes the exception message.
		throw new IllegalArgumentException(v);
	}
}
