/*
 * Holds a cluster_layer value as two attributes, a displayable flag and a jsxid string, set
 * through setters that only store values.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * With no root element, the type is written under the element name of the field that refers to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cluster_layer")
public class Cluster_Layer implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "displayable")
	protected Boolean displayable;
	@XmlAttribute(name = "jsxid")
	protected String jsxid;

	public void setDisplayable(Boolean value) {
		this.displayable = value;
	}

	public void setJsxid(String value) {
		this.jsxid = value;
	}
}
