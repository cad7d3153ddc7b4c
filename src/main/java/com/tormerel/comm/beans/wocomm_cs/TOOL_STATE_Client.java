/*
 * Groups state for the identify, maptip and select tools. Each tool has a Tool_Layers element,
 * whose data holds a tree of records, and a separate layers element beside it. JAXB binds the six
 * fields directly and writes the child elements in propOrder sequence, so IDENTIFY comes before
 * IDENTIFY_LAYERS, then the MAPTIP pair, then the SELECT pair. A field left null produces no
 * element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Maptip_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layers;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_state_client", propOrder = {"identify", "identify_LAYERS", "maptip", "maptip_LAYERS", "select", "select_LAYERS"})
@XmlRootElement(name = "TOOL_STATE")
public class TOOL_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "IDENTIFY")
	protected Tool_Layers identify;
	@XmlElement(name = "IDENTIFY_LAYERS")
	protected Type_Gui5_Spatialsearch_Layers identify_LAYERS;
	@XmlElement(name = "MAPTIP")
	protected Tool_Layers maptip;
	// The maptip tool uses its own layers type, while identify and select share
	// Type_Gui5_Spatialsearch_Layers.
	@XmlElement(name = "MAPTIP_LAYERS")
	protected Type_Gui5_Maptip_Layers maptip_LAYERS;
	@XmlElement(name = "SELECT")
	protected Tool_Layers select;
	@XmlElement(name = "SELECT_LAYERS")
	protected Type_Gui5_Spatialsearch_Layers select_LAYERS;

	public void setIDENTIFY(Tool_Layers value) {
		this.identify = value;
	}

	public void setIDENTIFY_LAYERS(Type_Gui5_Spatialsearch_Layers value) {
		this.identify_LAYERS = value;
	}

	public void setMAPTIP(Tool_Layers value) {
		this.maptip = value;
	}

	public void setMAPTIP_LAYERS(Type_Gui5_Maptip_Layers value) {
		this.maptip_LAYERS = value;
	}

	public void setSELECT(Tool_Layers value) {
		this.select = value;
	}

	public void setSELECT_LAYERS(Type_Gui5_Spatialsearch_Layers value) {
		this.select_LAYERS = value;
	}
}
