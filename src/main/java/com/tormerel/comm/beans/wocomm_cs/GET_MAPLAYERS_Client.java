/*
 * JAXB binding for GET_MAPLAYERS with one type_id attribute, read and written through its getter
 * and setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MAPLAYERS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_maplayers_client")
@XmlRootElement(name = "GET_MAPLAYERS")
public class GET_MAPLAYERS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Typed as Type_Id_List, so JAXB converts between the attribute text and that type when
	 * reading and writing.
	 */
	@XmlAttribute(name = "type_id")
	protected Type_Id_List type_Id;

	public Type_Id_List getType_Id() {
		return type_Id;
	}

	public void setType_Id(Type_Id_List value) {
		this.type_Id = value;
	}
}
