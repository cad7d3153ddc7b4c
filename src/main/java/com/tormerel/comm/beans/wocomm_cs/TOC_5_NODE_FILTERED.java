/*
 * A subclass of TOC_5_NODE that adds no fields. It marshals the same attributes and children under
 * the TOC_5_NODE_FILTERED root and type names, while its nested children remain plain TOC_5_NODE
 * objects.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_5_NODE_FILTERED} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_5_node_filtered")
@XmlRootElement(name = "TOC_5_NODE_FILTERED")
public class TOC_5_NODE_FILTERED extends TOC_5_NODE implements Serializable {

	private static final long serialVersionUID = 1L;

}
