/*
 * Binds ows:AllowedValues as one mixed list. Each Value child becomes a ValueType and each Range
 * child becomes a RangeType, and the document order is kept.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The allowed values of a constraint: values and ranges in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"valueOrRange"})
@XmlRootElement(name = "AllowedValues")
public class AllowedValues {

	// XmlElements picks the class by element name, so callers test each entry with instanceof
	// before casting.
	@XmlElements({
		@XmlElement(name = "Value", type = ValueType.class),
		@XmlElement(name = "Range", type = RangeType.class)
	})
	protected List<Object> valueOrRange;

	// Lazily creates the list. The entries are typed Object, so a wrong cast fails only at run
	// time.
	public List<Object> getValueOrRange() {
		if (valueOrRange == null) {
			valueOrRange = new ArrayList<Object>();
		}
		return this.valueOrRange;
	}
}
