/*
 * Holds a layer's jsxid together with expanded and visible flags, all as attributes of LAYER.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layer")
@XmlRootElement(name = "LAYER")
public class LAYER implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boolean wrappers keep three states: true, false or absent. The is-methods fold absent into
	 * false, so callers cannot tell absent from false through them.
	 */
	@XmlAttribute(name = "expanded")
	protected Boolean expanded;
	@XmlAttribute(name = "jsxid")
	protected String jsxid;
	@XmlAttribute(name = "visible")
	protected Boolean visible;

	/**
	 * An absent value reads as false.
	 */
	public boolean isExpanded() {
		// The null check must come first, because unboxing a null Boolean throws
		// NullPointerException; for example, null gives false and Boolean.TRUE gives true.
		return expanded != null && expanded;
	}

	public void setExpanded(Boolean value) {
		this.expanded = value;
	}

	public String getJsxid() {
		return jsxid;
	}

	public void setJsxid(String value) {
		this.jsxid = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isVisible() {
		// Same null-first order as isExpanded, for the same reason.
		return visible != null && visible;
	}

	public void setVisible(Boolean value) {
		this.visible = value;
	}
}
