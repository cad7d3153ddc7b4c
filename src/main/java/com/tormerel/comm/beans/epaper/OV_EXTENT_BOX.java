/*
 * Binds the root element OV_EXTENT_BOX to a bean that declares no mapped fields of its own; its
 * serialVersionUID is static and so is not written to XML.
 */
package com.tormerel.comm.beans.epaper;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OV_EXTENT_BOX")
@XmlRootElement(name = "OV_EXTENT_BOX")
public class OV_EXTENT_BOX extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
