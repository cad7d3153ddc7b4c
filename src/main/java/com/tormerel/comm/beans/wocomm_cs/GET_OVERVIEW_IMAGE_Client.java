/*
 * Gives the GET_OVERVIEW_IMAGE root element its own class and XML type name but adds no fields, so
 * all of its content comes from Get_Image_Base.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_OVERVIEW_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_overview_image_client")
@XmlRootElement(name = "GET_OVERVIEW_IMAGE")
public class GET_OVERVIEW_IMAGE_Client extends Get_Image_Base implements Serializable {

	private static final long serialVersionUID = 1L;

}
