/*
 * Binds the ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP element, a child of
 * ROUTING_STOPS_OPTIONS_Config, to an object whose values are all XML attributes read and written
 * directly on the fields. No accessor supplies a default, so any attribute missing from the XML is
 * returned as null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Beim Umordnen Endpunkt in korrekter Reihenfolge beibehalten
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP")
@SuppressWarnings("unused")
public class ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config extends ProjectConfigParameter implements Serializable{

	private static final long serialVersionUID = 44441L;
		
	/**
	 * Kept separate from show_In_Gui and show_In_Gui_Default_Value; setting one never touches the
	 * others.
	 */
	@XmlAttribute(name = "preserveLastStop")
    protected Boolean preserveLastStop;

    @XmlAttribute(name = "show_in_gui")
    protected Boolean show_In_Gui;

    @XmlAttribute(name = "show_in_gui_default_value")
	protected Boolean show_In_Gui_Default_Value;
	
	/**
	 * Static final constant, the same for all instances and untouched by unmarshalling.
	 */
	@XmlAttribute(name = "lic")
	public final static String  LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
    protected Long rowID;



    public ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config() {
    	
	}	
	
	public Boolean isPreserveLastStop() {
		// Null when the XML leaves the attribute out; check it before unboxing to boolean or a
		// NullPointerException follows.
		return preserveLastStop;
	}

	public void setPreserveLastStop(Boolean preserveLastStop) {
		this.preserveLastStop = preserveLastStop;
	}

	public Boolean isShow_In_Gui() {
		return show_In_Gui;
	}

	public void setShow_In_Gui(Boolean show_In_Gui) {
		this.show_In_Gui = show_In_Gui;
	}

	public Boolean isShow_In_Gui_Default_Value() {
		return show_In_Gui_Default_Value;
	}

	public void setShow_In_Gui_Default_Value(Boolean show_In_Gui_Default_Value) {
		this.show_In_Gui_Default_Value = show_In_Gui_Default_Value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}



}
