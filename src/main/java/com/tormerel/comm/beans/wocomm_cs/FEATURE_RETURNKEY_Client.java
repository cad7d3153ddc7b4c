/*
 * Carries one returned key as the name, postfix, target and value attributes of a
 * FEATURE_RETURNKEY element. Name can only be set, while the other three also have getters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code FEATURE_RETURNKEY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature_returnkey_client")
@XmlRootElement(name = "FEATURE_RETURNKEY")
public class FEATURE_RETURNKEY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "postfix")
	protected String postfix;
	@XmlAttribute(name = "target")
	protected String target;
	/**
	 * The value attribute is held as plain text; any conversion to another type is left to the
	 * caller.
	 */
	@XmlAttribute(name = "value")
	protected String value;

	public void setName(String value) {
		this.name = value;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String value) {
		this.postfix = value;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String value) {
		this.target = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The parameter is also named value, so the this qualifier is what makes the assignment reach
	 * the field.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
