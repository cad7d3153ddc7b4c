/*
 * Binds the NODE_TOC element's two attributes, an id string and an order number, both set through
 * setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NODE_TOC} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "node_toc_client")
@XmlRootElement(name = "NODE_TOC")
public class NODE_TOC_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	/**
	 * An unbounded BigInteger; duplicate or negative orders across nodes are not detected here.
	 */
	@XmlAttribute(name = "order")
	protected BigInteger order;

	public void setId(String value) {
		this.id = value;
	}

	public void setOrder(BigInteger value) {
		this.order = value;
	}
}
