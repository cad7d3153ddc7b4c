/*
 * Declares the EDIT_CANCEL root element with no attributes or children of its own, so anything
 * else written for it comes from Request.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_CANCEL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_cancel_client")
@XmlRootElement(name = "EDIT_CANCEL")
public class EDIT_CANCEL_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

}
