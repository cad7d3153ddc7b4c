package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service")
@XmlSeeAlso({ Rest_Service_Basetype.class, GEOLOCATOR_SERVICE_Config.class,
		Ogc_Service.class, OSM_MAPSERVICE_Config.class,
		Ags_Rest_Service_Basetype.class, BING_MAPSERVICE_Config.class })
public abstract class Service extends ProjectConfigParameter implements
		Serializable {

	private static final long serialVersionUID = 44441L;

	// The id is typed as Object through AnySimpleTypeAdapter, so it can be any simple XML value.
	// Callers must not assume it is a String or a number.
	@XmlAttribute(name = "id_mapservice", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Mapservice;

	// This is a static constant, so with FIELD access the annotation is not bound by JAXB;
	// subclasses cannot change it per instance.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";

    @XmlAttribute(name ="RowID")
    protected Long rowID;

	/**
	 * Gets the service id
	 * 
	 * @return the id {@link Object }
	 */
	public Object getId_Mapservice() {
		return id_Mapservice;
	}

	/**
	 * Sets the service id
	 * 
	 * @param id
	 */
	public void setId_Mapservice(Object id) {
		this.id_Mapservice = id;
	}

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

	/** The identifier of this service configuration (its primary key as text, see {@link #getIdentifier()}). */
	public String getConfigIdentifier() {
		return getIdentifier();
	}

	/** The id of the map service (id_mapservice) as text; null when none is set. */
	public String getServiceId() {
		return id_Mapservice == null ? null : String.valueOf(id_Mapservice);
	}
}
