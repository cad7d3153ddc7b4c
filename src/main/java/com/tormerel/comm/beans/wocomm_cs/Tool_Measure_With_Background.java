/*
 * Holds text background settings as attributes: a colour string and a use flag. JAXB maps it as a
 * type of its own, and Tool_Measure_Line extends it, so that subclass carries both attributes
 * beside its stroke settings.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measure_with_background")
public class Tool_Measure_With_Background implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "measure_text_bgcolor")
	protected String measure_Text_Bgcolor;
	@XmlAttribute(name = "measure_use_background")
	protected Boolean measure_Use_Background;

	public void setMeasure_Text_Bgcolor(String value) {
		this.measure_Text_Bgcolor = value;
	}

	public void setMeasure_Use_Background(Boolean value) {
		this.measure_Use_Background = value;
	}
}
