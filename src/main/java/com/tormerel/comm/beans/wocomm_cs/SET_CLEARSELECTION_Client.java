/*
 * Maps a SET_CLEARSELECTION request that defines no fields beyond Request, so the element name
 * alone tells it apart from the other empty requests.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_CLEARSELECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_clearselection_client")
@XmlRootElement(name = "SET_CLEARSELECTION")
public class SET_CLEARSELECTION_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

}
