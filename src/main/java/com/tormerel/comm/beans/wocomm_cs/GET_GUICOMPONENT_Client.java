/*
 * Root-element binding for GET_GUICOMPONENT that declares nothing beyond a serialVersionUID, so
 * every attribute and element it carries is inherited from Get_Guicomponent_Base.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_GUICOMPONENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_guicomponent_client")
@XmlRootElement(name = "GET_GUICOMPONENT")
public class GET_GUICOMPONENT_Client extends Get_Guicomponent_Base implements Serializable {

	private static final long serialVersionUID = 1L;

}
