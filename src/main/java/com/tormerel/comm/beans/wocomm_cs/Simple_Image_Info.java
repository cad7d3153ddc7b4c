/*
 * Maps the simple_image_info XML type to a class with no bound fields, so it marshals as an
 * element with no attributes or children.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "simple_image_info")
public class Simple_Image_Info implements Serializable {

	private static final long serialVersionUID = 1L;

}
