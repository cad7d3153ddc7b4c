/*
 * Binds one WFS_SERVICE XML element to an object whose three attributes add to what it inherits
 * from Ogc_Service. Each attribute is held as a nullable field, so an absent attribute stays null
 * after unmarshalling and is left out again on marshalling. Each getter substitutes a fixed
 * default for null instead of returning it.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ogc_wfs_service")
@XmlRootElement(name = "WFS_SERVICE")
public class WFS_SERVICE_Config extends Ogc_Service implements Serializable {
	private static final long serialVersionUID = 44441L;
	/**
	 * Null when the attribute is absent; getEncoding_Of_Parameters then reports UTF___8, and
	 * passing null to the setter restores that default.
	 */
	@XmlAttribute(name = "encoding_of_parameters")
	protected Url_Encoding_List encoding_Of_Parameters;
	@XmlAttribute(name = "orientation_axis")
	protected Orientation_Axis_List orientation_Axis;
	@XmlAttribute(name = "service_environment")
	protected Wfs_Service_Environment_List service_Environment;

	public Url_Encoding_List getEncoding_Of_Parameters() {
		if (encoding_Of_Parameters == null) {
			return Url_Encoding_List.UTF___8;
		} else {
			return encoding_Of_Parameters;
		}
	}

	public void setEncoding_Of_Parameters(Url_Encoding_List encoding_Of_Parameters) {
		this.encoding_Of_Parameters = encoding_Of_Parameters;
	}

	/**
	 * Reports DEFAULT while the field is null, so callers never see null even though the stored
	 * field stays unset.
	 */
	public Orientation_Axis_List getOrientation_Axis() {
		if (orientation_Axis == null) {
			return Orientation_Axis_List.DEFAULT;
		} else {
			return orientation_Axis;
		}
	}

	public void setOrientation_Axis(Orientation_Axis_List orientation_Axis) {
		this.orientation_Axis = orientation_Axis;
	}

	/**
	 * An unset environment reads as OTHER, so only an explicit AGSSERVER attribute selects the
	 * other value.
	 */
	public Wfs_Service_Environment_List getService_Environment() {
		if (service_Environment == null) {
			return Wfs_Service_Environment_List.OTHER;
		} else {
			return service_Environment;
		}
	}

	public void setService_Environment(Wfs_Service_Environment_List service_Environment) {
		this.service_Environment = service_Environment;
	}
}
