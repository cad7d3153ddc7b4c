/*
 * Wraps a single Tool_Data as its data child element. TOOL_STATE_Client uses it for the identify,
 * maptip and select tools, and a null data leaves the element without children.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_layers", propOrder = {"data"})
public class Tool_Layers implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected Tool_Data data;

	public void setData(Tool_Data value) {
		this.data = value;
	}
}
