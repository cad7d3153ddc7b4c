/*
 * Describes one WMS service entry: where it is reached, the login details, its service type and
 * how it is labelled. Three nested name, source-name and source-url elements, plus an optional
 * properties element, are written in the propOrder sequence, while the connection details are
 * plain attributes. Only has_wms_legend has a default; every other getter returns the raw field,
 * which is null when the attribute or element was absent.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.EncryptedUserAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder has to name every element-bound field, and JAXB refuses to build the context if an
 * element field is added without being listed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "wms_Service_Name",
    "wms_Service_Source_Name",
    "wms_Service_Source_Url",
    "ogc_MAPSERVICE_PROPERTIES"
})
@XmlRootElement(name = "WMS_SERVICE_DESC")
public class WMS_SERVICE_DESC_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "wms_service_name", required = true)
	protected Wms_Service_Name_Config wms_Service_Name;
	@XmlElement(name = "wms_service_source_name")
	protected Wms_Service_Source_Name_Config wms_Service_Source_Name;
	@XmlElement(name = "wms_service_source_url")
	protected Wms_Service_Source_Url_Config wms_Service_Source_Url;
	// Because the element is nillable, a null value is marshalled as an empty element flagged
	// xsi:nil instead of being left out.
	@XmlElement(name = "OGC_MAPSERVICE_PROPERTIES", nillable = true)
	protected Ogc_Mapservice_Properties ogc_MAPSERVICE_PROPERTIES;
	// Marked required in the mapping but not checked anywhere here; getWms_Url returns null when
	// the attribute was missing.
	@XmlAttribute(name = "wms_url", required = true)
	protected String wms_Url;
	@XmlAttribute(name = "username")
	protected String username;
	// The value passes through EncryptedUserAdapter when it is read from or written to XML, so
	// this field holds the adapter's unmarshalled form, not the raw attribute text.
	@XmlAttribute(name = "pwd")
    @XmlJavaTypeAdapter(EncryptedUserAdapter.class)
	protected String pwd;
	@XmlAttribute(name = "serviceType")
	protected String serviceType;
	@XmlAttribute(name = "has_wms_legend")
	protected Boolean has_Wms_Legend;
	// Typed as Object and converted by AnySimpleTypeAdapter, so callers must check the runtime
	// type before they use it.
	@XmlAttribute(name = "ref_service_category")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
	protected Object ref_Service_Category;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Wms_Service_Name_Config getWms_Service_Name() {
		return wms_Service_Name;
	}

	public void setWms_Service_Name(Wms_Service_Name_Config wms_Service_Name) {
		this.wms_Service_Name = wms_Service_Name;
	}

	public Wms_Service_Source_Name_Config getWms_Service_Source_Name() {
		return wms_Service_Source_Name;
	}

	public void setWms_Service_Source_Name(Wms_Service_Source_Name_Config wms_Service_Source_Name) {
		this.wms_Service_Source_Name = wms_Service_Source_Name;
	}

	public Wms_Service_Source_Url_Config getWms_Service_Source_Url() {
		return wms_Service_Source_Url;
	}

	public void setWms_Service_Source_Url(Wms_Service_Source_Url_Config wms_Service_Source_Url) {
		this.wms_Service_Source_Url = wms_Service_Source_Url;
	}

	public Ogc_Mapservice_Properties getOGC_MAPSERVICE_PROPERTIES() {
		return ogc_MAPSERVICE_PROPERTIES;
	}

	public void setOGC_MAPSERVICE_PROPERTIES(Ogc_Mapservice_Properties ogc_MAPSERVICE_PROPERTIES) {
		this.ogc_MAPSERVICE_PROPERTIES = ogc_MAPSERVICE_PROPERTIES;
	}

	public String getWms_Url() {
		return wms_Url;
	}

	public void setWms_Url(String wms_Url) {
		this.wms_Url = wms_Url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	// An absent has_wms_legend counts as true; only an explicit false, from the XML or from
	// setHas_Wms_Legend(false), turns it off.
	public boolean isHas_Wms_Legend() {
		if (has_Wms_Legend == null) {
			return true;
		} else {
			return has_Wms_Legend;
		}
	}

	public void setHas_Wms_Legend(Boolean has_Wms_Legend) {
		this.has_Wms_Legend = has_Wms_Legend;
	}

	public Object getRef_Service_Category() {
		return ref_Service_Category;
	}

	public void setRef_Service_Category(Object ref_Service_Category) {
		this.ref_Service_Category = ref_Service_Category;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
