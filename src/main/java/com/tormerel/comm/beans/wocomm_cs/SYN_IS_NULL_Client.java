/*
 * Ties the SYN_IS_NULL root element to Syn_Comparison with no added fields or accessors.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SYN_IS_NULL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_is_null_client")
@XmlRootElement(name = "SYN_IS_NULL")
public class SYN_IS_NULL_Client extends Syn_Comparison implements Serializable {

	/**
	 * Set explicitly so the serialization identifier stays the same unless someone changes this
	 * number.
	 */
	private static final long serialVersionUID = 1L;

}
