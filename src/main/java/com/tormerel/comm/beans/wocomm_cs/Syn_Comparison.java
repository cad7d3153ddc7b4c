/*
 * Describes one comparison in a filter as a JAXB bean. It adds to the negate flag inherited from
 * Syn_Filter the comparison's input texts as child elements and its references and options as
 * attributes. The propOrder fixes the child order as BIG_INPUT_LIST, INPUT_LIST_ADVANCED, PARAMS,
 * then the repeated PS elements, while attributes have no order. Only ref_attr has a setter, so
 * the other fields are filled by JAXB through field access or, for PS, through the live list.
 */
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
@XmlType(name = "syn_comparison", propOrder = {"big_INPUT_LIST", "input_LIST_ADVANCED", "params", "ps"})
public class Syn_Comparison extends Syn_Filter implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "BIG_INPUT_LIST")
	protected String big_INPUT_LIST;
	@XmlAttribute(name = "hierarchical_pos")
	protected String hierarchical_Pos;
	@XmlElement(name = "INPUT_LIST_ADVANCED")
	protected String input_LIST_ADVANCED;
	@XmlElement(name = "PARAMS")
	protected String params;
	// Each string becomes its own PS element; the field stays null until getPS first runs or
	// unmarshalling supplies entries.
	@XmlElement(name = "PS")
	protected List<String> ps;
	@XmlAttribute(name = "ref_attr")
	protected String ref_Attr;
	@XmlAttribute(name = "ref_searchfield")
	protected String ref_Searchfield;
	// Boxed so that an absent attribute stays null and is not written out, while isValmustbe still
	// answers false.
	@XmlAttribute(name = "valmustbe")
	protected Boolean valmustbe;

	public String getBIG_INPUT_LIST() {
		return big_INPUT_LIST;
	}

	public String getHierarchical_Pos() {
		return hierarchical_Pos;
	}

	public String getINPUT_LIST_ADVANCED() {
		return input_LIST_ADVANCED;
	}

	public String getPARAMS() {
		return params;
	}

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

	public String getRef_Searchfield() {
		return ref_Searchfield;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isValmustbe() {
		return valmustbe != null && valmustbe;
	}
}
