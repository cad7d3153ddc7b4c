/*
 * Maps the EDIT_GET_FEATURES root element; with no fields of its own, its XML carries only what
 * Edit_Request_Feature maps.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_features_client")
@XmlRootElement(name = "EDIT_GET_FEATURES")
public class EDIT_GET_FEATURES_Client extends Edit_Request_Feature implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after recompiles.
	 */
	private static final long serialVersionUID = 1L;

}
