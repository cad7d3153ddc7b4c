/*
 * A Request subtype with no fields of its own, so the CLIENTQUIT element carries only what Request
 * maps; the element name is its only addition.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CLIENTQUIT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientquit_client")
@XmlRootElement(name = "CLIENTQUIT")
public class CLIENTQUIT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

}
