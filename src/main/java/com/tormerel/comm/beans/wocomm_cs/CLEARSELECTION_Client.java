/*
 * Marks a selection as cleared with a single optional needs_map_update attribute. The Boolean
 * stays null when the attribute is absent, and JAXB reads the field directly under FIELD access.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CLEARSELECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clearselection_client")
@XmlRootElement(name = "CLEARSELECTION")
public class CLEARSELECTION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null value means the attribute is omitted on output.
	 */
	@XmlAttribute(name = "needs_map_update")
	protected Boolean needs_Map_Update;

	public void setNeeds_Map_Update(Boolean value) {
		this.needs_Map_Update = value;
	}
}
