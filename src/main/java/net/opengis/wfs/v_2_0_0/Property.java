package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A property of an Update action; the value is text or a DOM element whose content is written (e.g. a GML geometry).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType", propOrder = {"valueReference", "value"})
@XmlRootElement(name = "Property")
public class Property implements WFSConfigElement {

	@XmlElement(name = "ValueReference")
	protected ValueReference valueReference;

	@XmlElement(name = "Value")
	protected Object value;

	public void setValueReference(ValueReference value) {
		this.valueReference = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
