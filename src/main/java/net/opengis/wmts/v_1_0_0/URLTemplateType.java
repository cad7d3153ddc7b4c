/*
 * Binds a wmts:ResourceURL element, keeping only its template attribute.
 */
package net.opengis.wmts.v_1_0_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A resource URL template of a layer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "URLTemplateType", propOrder = {})
public class URLTemplateType {

	// Raw template text; the placeholders stay unsubstituted, and the format and resourceType
	// attributes are not bound.
	@XmlAttribute(name = "template")
	protected String template;

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String value) {
		this.template = value;
	}
}
