/*
 * Gives the COPYFROMTEMPLATE_FEATURE element name to Edit_Response_Copy_From without adding
 * fields, so its XML content is exactly what that superclass maps.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COPYFROMTEMPLATE_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyfromtemplate_feature_client")
@XmlRootElement(name = "COPYFROMTEMPLATE_FEATURE")
public class COPYFROMTEMPLATE_FEATURE_Client extends Edit_Response_Copy_From implements Serializable {

	/**
	 * A fixed value keeps serialized instances readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;

}
