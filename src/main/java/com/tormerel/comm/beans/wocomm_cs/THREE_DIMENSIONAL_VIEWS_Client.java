/*
 * Maps the THREE_DIMENSIONAL_VIEWS element, whose single use attribute is a boolean flag set
 * through setUse; like TIMEOUTS_Client, it extends AGui5Bean.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code THREE_DIMENSIONAL_VIEWS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "three_dimensional_views_client")
@XmlRootElement(name = "THREE_DIMENSIONAL_VIEWS")
public class THREE_DIMENSIONAL_VIEWS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed so that null leaves the use attribute out rather than writing false.
	 */
	@XmlAttribute(name = "use")
	protected Boolean use;

	public void setUse(Boolean value) {
		this.use = value;
	}
}
