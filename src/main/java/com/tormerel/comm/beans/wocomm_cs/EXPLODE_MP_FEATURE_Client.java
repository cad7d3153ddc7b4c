/*
 * Binds the EXPLODE_MP_FEATURE root element to the response shape it inherits from Edit_Response.
 * It adds no fields, so its content is the inherited success flag, editing switches and child
 * elements.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXPLODE_MP_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "explode_mp_feature_client")
@XmlRootElement(name = "EXPLODE_MP_FEATURE")
public class EXPLODE_MP_FEATURE_Client extends Edit_Response implements Serializable {

	/**
	 * A fixed id means Java serialization does not derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

}
