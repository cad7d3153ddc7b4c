/*
 * Binds the MERGE_FEATURE element; it declares no fields of its own, so whatever content it
 * carries is inherited from Merge_Base.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MERGE_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "merge_feature_client")
@XmlRootElement(name = "MERGE_FEATURE")
public class MERGE_FEATURE_Client extends Merge_Base implements Serializable {

	private static final long serialVersionUID = 1L;

}
