/*
 * Describes one SWITCH_DESTINATION_DEF entry, the item type of the SWITCH_DESTINATIONS list: an
 * id, a name, a target window name and a popup flag, all as attributes bound through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SWITCH_DESTINATION_DEF} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "switch_destination_def_client")
@XmlRootElement(name = "SWITCH_DESTINATION_DEF")
public class SWITCH_DESTINATION_DEF_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed so the flag can be absent; null leaves dopopup off the output rather than writing
	 * false.
	 */
	@XmlAttribute(name = "dopopup")
	protected Boolean dopopup;
	@XmlAttribute(name = "id_switch_destination")
	protected String id_Switch_Destination;
	@XmlAttribute(name = "name_switch_destination")
	protected String name_Switch_Destination;
	@XmlAttribute(name = "targetwindow_name")
	protected String targetwindow_Name;

	public void setDopopup(Boolean value) {
		this.dopopup = value;
	}

	public void setId_Switch_Destination(String value) {
		this.id_Switch_Destination = value;
	}

	public void setName_Switch_Destination(String value) {
		this.name_Switch_Destination = value;
	}

	public void setTargetwindow_Name(String value) {
		this.targetwindow_Name = value;
	}
}
