/*
 * Binds the CUT_MP_FEATURE root element with nothing beyond what Edit_Response provides and
 * declares no bound fields of its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CUT_MP_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cut_mp_feature_client")
@XmlRootElement(name = "CUT_MP_FEATURE")
public class CUT_MP_FEATURE_Client extends Edit_Response implements Serializable {

	/**
	 * Stays 1 because this class adds no serializable state.
	 */
	private static final long serialVersionUID = 1L;

}
