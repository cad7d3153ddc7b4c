/*
 * Pairs a category typed Log_Category with a level typed Log_Level, both as attributes of the LOG
 * root element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code LOG} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "log_client")
@XmlRootElement(name = "LOG")
public class LOG_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only category has a getter, so level can be set but not read back through this class.
	 */
	@XmlAttribute(name = "category")
	protected Log_Category category;
	@XmlAttribute(name = "level")
	protected Log_Level level;

	public Log_Category getCategory() {
		return category;
	}

	public void setCategory(Log_Category value) {
		this.category = value;
	}

	public void setLevel(Log_Level value) {
		this.level = value;
	}
}
