package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COPYRIGHT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyright_client", propOrder = {"positions"})
@XmlRootElement(name = "COPYRIGHT")
public class COPYRIGHT_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "delimiter")
	protected String delimiter;
	@XmlAttribute(name = "font_color")
	protected String font_Color;
	@XmlAttribute(name = "font_family")
	protected String font_Family;
	// Integer rather than int, so a missing font_size attribute stays null and is left out again
	// on marshalling.
	@XmlAttribute(name = "font_size")
	protected Integer font_Size;
	@XmlAttribute(name = "font_style")
	protected String font_Style;
	// Each Integer is written as its own positions element, in list order. It is the only
	// propOrder entry because attributes carry no order.
	@XmlElement(name = "positions")
	protected List<Integer> positions;
	@XmlAttribute(name = "stroke_color")
	protected String stroke_Color;

	public void setDelimiter(String value) {
		this.delimiter = value;
	}

	public void setFont_Color(String value) {
		this.font_Color = value;
	}

	public void setFont_Family(String value) {
		this.font_Family = value;
	}

	public void setFont_Size(Integer value) {
		this.font_Size = value;
	}

	public void setFont_Style(String value) {
		this.font_Style = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Integer> getPositions() {
		if (positions == null) {
			positions = new ArrayList<>();
		}
		return this.positions;
	}

	public void setStroke_Color(String value) {
		this.stroke_Color = value;
	}
}
