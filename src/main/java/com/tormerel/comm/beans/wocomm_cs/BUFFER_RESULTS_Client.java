/*
 * Extends the shared RESULTS_Client content with a buffer's extent, its geometry as a string
 * attribute and a nested MULTILAYER_FILTERED_BUFFER element. The propOrder puts the two child
 * elements in that order, after the properties the superclass contributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Extent;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code BUFFER_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "buffer_results_client", propOrder = {"buffer_Extent", "multilayer_FILTERED_BUFFER"})
@XmlRootElement(name = "BUFFER_RESULTS")
public class BUFFER_RESULTS_Client extends RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Written as a buffer_extent child element whose content follows Type_Gui5_Extent's own
	// mapping.
	@XmlElement(name = "buffer_extent")
	protected Type_Gui5_Extent buffer_Extent;
	// The geometry travels as plain text in an attribute; this class neither parses nor checks it.
	@XmlAttribute(name = "buffer_geometry")
	protected String buffer_Geometry;
	@XmlElement(name = "MULTILAYER_FILTERED_BUFFER")
	protected MULTILAYER_FILTERED_BUFFER_Client multilayer_FILTERED_BUFFER;

	public void setBuffer_Extent(Type_Gui5_Extent value) {
		this.buffer_Extent = value;
	}

	public void setBuffer_Geometry(String value) {
		this.buffer_Geometry = value;
	}

	public void setMULTILAYER_FILTERED_BUFFER(MULTILAYER_FILTERED_BUFFER_Client value) {
		this.multilayer_FILTERED_BUFFER = value;
	}
}
