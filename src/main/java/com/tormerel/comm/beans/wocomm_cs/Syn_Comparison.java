package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_comparison", propOrder = {"ps"})
public class Syn_Comparison extends Syn_Filter implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PS")
	protected List<String> ps;
	@XmlAttribute(name = "ref_attr")
	protected String ref_Attr;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getPS() {
		if (ps == null) {
			ps = new ArrayList<>();
		}
		return this.ps;
	}

	public String getRef_Attr() {
		return ref_Attr;
	}

	public void setRef_Attr(String value) {
		this.ref_Attr = value;
	}
}
