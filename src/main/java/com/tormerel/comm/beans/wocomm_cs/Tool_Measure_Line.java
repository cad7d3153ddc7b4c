/*
 * Adds stroke colour and width attributes to the background settings it inherits, so a marshalled
 * tool_measure_line carries up to four attributes: measure_text_bgcolor, measure_use_background,
 * stroke_color and stroke_width. Any that are unset are omitted.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measure_line")
public class Tool_Measure_Line extends Tool_Measure_With_Background implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "stroke_color")
	protected String stroke_Color;
	@XmlAttribute(name = "stroke_width")
	protected BigInteger stroke_Width;

	public void setStroke_Color(String value) {
		this.stroke_Color = value;
	}

	public void setStroke_Width(BigInteger value) {
		this.stroke_Width = value;
	}
}
