/*
 * Declares the CLUSTER_MAPPING element with no fields of its own; anything it carries is inherited
 * from AGui5Bean.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CLUSTER_MAPPING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cluster_mapping_client")
@XmlRootElement(name = "CLUSTER_MAPPING")
public class CLUSTER_MAPPING_Client extends AGui5Bean implements Serializable {

	/**
	 * A fixed value keeps Java serialization compatible across builds as long as the class shape
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

}
