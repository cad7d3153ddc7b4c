/*
 * Binds a fes ResourceId filter element whose only data is the rid attribute, read and written
 * straight through the field.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A resource id (rid).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceIdType", propOrder = {})
public class ResourceIdType extends AbstractIdType {

	// Null when the attribute is absent; no value check is made.
	@XmlAttribute(name = "rid")
	protected String rid;

	public String getRid() {
		return rid;
	}

	public void setRid(String value) {
		this.rid = value;
	}
}
