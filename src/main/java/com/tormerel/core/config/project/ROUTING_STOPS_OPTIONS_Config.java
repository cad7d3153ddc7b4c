/*
 * Maps the ROUTING_STOPS_OPTIONS XML element to a container object with four child elements, and
 * each child binds to its own config class for one routing-stop option. JAXB reads and writes the
 * fields directly because the access type is FIELD. The propOrder on the class fixes the order of
 * the child elements when marshalling, and its entries must match the field names exactly or
 * creating the JAXBContext fails. The getters and setters only pass the child objects through, so
 * a child that is absent from the XML stays null and callers must check it before reading its
 * flags.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * - ROUTING_STOPS_OPTIONS_SEQUENCE
 * Option ob der Anwender die Stops für eine möglichst kurze Route umorden darf
 * 
 * - ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP
 * Option ob der Anwender erster Stop beim Umordnen in ursprünglicher Reihenfolge bleiben muss
 * 
 * - ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP
 * Option ob der Anwender letzter Stop beim Umordnen in ursprünglicher Reihenfolge bleiben muss
 * 
 * - ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP
 * Option ob der Anwender Möglichkeit haben soll eine Rundreise zu planen
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "routing_STOPS_OPTIONS_SEQUENCE",
    "routing_STOPS_OPTIONS_PRESERVE_FIRST_STOP",
    "routing_STOPS_OPTIONS_PRESERVE_LAST_STOP",
    "routing_STOPS_OPTIONS_RETURN_TO_FIRST_STOP"
})
@XmlRootElement(name = "ROUTING_STOPS_OPTIONS")
@SuppressWarnings("unused")
public class ROUTING_STOPS_OPTIONS_Config extends ProjectConfigParameter implements Serializable{

	// The same value appears in each child option class. Changing it makes instances serialized
	// under the old value fail to deserialize with an InvalidClassException.
	private static final long serialVersionUID = 44441L;
		
	// Null when the XML has no ROUTING_STOPS_OPTIONS_SEQUENCE child. Only unmarshalling or the
	// setter fills it.
	@XmlElement(name="ROUTING_STOPS_OPTIONS_SEQUENCE")
    protected ROUTING_STOPS_OPTIONS_SEQUENCE_Config routing_STOPS_OPTIONS_SEQUENCE;
	
	@XmlElement(name="ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP")
    protected ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config routing_STOPS_OPTIONS_PRESERVE_FIRST_STOP;
	
	@XmlElement(name="ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP")
    protected ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config routing_STOPS_OPTIONS_PRESERVE_LAST_STOP;

	@XmlElement(name="ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP")
    protected ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config routing_STOPS_OPTIONS_RETURN_TO_FIRST_STOP;
	
	
	// Static and final, so the value is identical for every instance, has no setter and cannot be
	// replaced by unmarshalling.
	@XmlAttribute(name = "lic")
	public final static String  LIC = "WebOffice Standard";

	// Nullable wrapper: it stays null when the RowID attribute is absent, and a null value leaves
	// the attribute out on marshalling.
	@XmlAttribute(name = "RowID")
    protected Long rowID;


	public ROUTING_STOPS_OPTIONS_Config() {
	}


	public ROUTING_STOPS_OPTIONS_SEQUENCE_Config getROUTING_STOPS_OPTIONS_SEQUENCE() {
		return routing_STOPS_OPTIONS_SEQUENCE;
	}


	public void setROUTING_STOPS_OPTIONS_SEQUENCE(ROUTING_STOPS_OPTIONS_SEQUENCE_Config routing_STOPS_OPTIONS_SEQUENCE) {
		// Stores the caller's reference as is, so later changes to that child object are visible
		// through this container.
		this.routing_STOPS_OPTIONS_SEQUENCE = routing_STOPS_OPTIONS_SEQUENCE;
	}


	public ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config getROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP() {
		return routing_STOPS_OPTIONS_PRESERVE_FIRST_STOP;
	}


	public void setROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP(
			ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config routing_STOPS_OPTIONS_PRESERVE_FIRST_STOP) {
		this.routing_STOPS_OPTIONS_PRESERVE_FIRST_STOP = routing_STOPS_OPTIONS_PRESERVE_FIRST_STOP;
	}


	public ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config getROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP() {
		return routing_STOPS_OPTIONS_PRESERVE_LAST_STOP;
	}


	public void setROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP(
			ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config routing_STOPS_OPTIONS_PRESERVE_LAST_STOP) {
		this.routing_STOPS_OPTIONS_PRESERVE_LAST_STOP = routing_STOPS_OPTIONS_PRESERVE_LAST_STOP;
	}


	public ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config getROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP() {
		return routing_STOPS_OPTIONS_RETURN_TO_FIRST_STOP;
	}


	public void setROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP(
			ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config routing_STOPS_OPTIONS_RETURN_TO_FIRST_STOP) {
		this.routing_STOPS_OPTIONS_RETURN_TO_FIRST_STOP = routing_STOPS_OPTIONS_RETURN_TO_FIRST_STOP;
	}


	public Long getRowID() {
		return rowID;
	}


	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}


    

}
