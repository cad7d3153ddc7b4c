/*
 * Describes an external application link of a result set: its URL, icon, target, title, a
 * Resultset_Extapp_Type and a list of parameters. Only getters exist. JAXB fills the fields
 * directly on unmarshalling, and the getter creates the parameter list lazily.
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

/**
 * Attributes are not listed in propOrder, and parameters is the only child element, so it is the
 * only entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resultset_extapp", propOrder = {"parameters"})
public class Resultset_Extapp implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "externappurl")
	protected String externappurl;
	@XmlAttribute(name = "icon")
	protected String icon;
	@XmlElement(name = "parameters")
	protected List<Resultset_Extapp_Parameter> parameters;
	@XmlAttribute(name = "target")
	protected String target;
	@XmlAttribute(name = "title")
	protected String title;
	// The text must match a Resultset_Extapp_Type literal, e.g. "iframe left" for IFRAME___LEFT.
	@XmlAttribute(name = "type")
	protected Resultset_Extapp_Type type;

	public String getExternappurl() {
		return externappurl;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Resultset_Extapp_Parameter> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return this.parameters;
	}

	public String getTarget() {
		return target;
	}

	public String getTitle() {
		return title;
	}

	public Resultset_Extapp_Type getType() {
		return type;
	}
}
