package com.tormerel.core.config.project;

import com.tormerel.core.config.EncryptedUserAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for ags_rest_service_basetype complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_service_basetype", propOrder = {
		"mapservice_PROPERTIES",
		"servicename",
		"metadata_Baseurl",
		"metadata_Shortinfo",
		"service_Copyright"
})
@XmlSeeAlso({
		// Listed so that JAXB also knows these subclasses when binding this base type.
		AGS_ONPREMISE_EDIT_SERVICE_Config.class,
		AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config.class,
		AGS_REST_GPSERVICE_Config.class,
		AGS_REST_GPPRINTINGTOOLS_Config.class,
		AGS_ONPREMISE_EXTRACT_SERVICE_Config.class,
		AGS_ONPREMISE_MAPEXPORT_SERVICE_Config.class,
		AGS_ONPREMISE_EPAPER_SERVICE_Config.class,
		AGS_ONPREMISE_PRINT_SERVICE_Config.class,
		AGS_REST_GEOMETRYSERVICE_Config.class,
		AGS_VECTOR_TILE_SERVICE_Config.class,
		AGS_FEATURE_SERVICE_Config.class,
		AGS_ONPREMISE_IMAGE_SERVICE_Config.class,
		AGS_HOSTED_SERVICE_Config.class,
		AGS_ONPREMISE_SERVICE_Config.class,
		AGS_REST_MAPEXPORT_GPSERVICE_Config.class,
		AGS_REST_NETWORKSERVICE_Config.class,
		AGS_ONPREMISE_DYNAMIC_SERVICE_Config.class
})
public class Ags_Rest_Service_Basetype
		extends Service
		implements Serializable {

	private final static long serialVersionUID = 44441L;
	// Child elements are written in the propOrder sequence declared on the class, so renaming a
	// field here also requires updating that list.
	@XmlElement(name = "MAPSERVICE_PROPERTIES")
	protected MAPSERVICE_PROPERTIES_Config mapservice_PROPERTIES;
	// No explicit element name, so the field name is used as the element name.
	protected Servicename_Config servicename;
	@XmlElement(name = "metadata_baseurl")
	protected Metadata_Baseurl_Config metadata_Baseurl;
	@XmlElement(name = "metadata_shortinfo")
	protected Metadata_Shortinfo_Config metadata_Shortinfo;
	@XmlElement(name = "service_copyright")
	protected Service_Copyright_Config service_Copyright;
	@XmlAttribute(name = "metadata_baseurl_encode")
	protected Boolean metadata_Baseurl_Encode;
	// Mandatory in the schema, but the getter returns whatever was read, including null on
	// hand-built instances.
	@XmlAttribute(name = "server", required = true)
	protected String server;
	@XmlAttribute(name = "username")
	protected String username;
	// Passed through EncryptedUserAdapter on read and write, so this field holds the value in the
	// form that adapter produces on unmarshalling.
	@XmlAttribute(name = "pwd")
	@XmlJavaTypeAdapter(EncryptedUserAdapter.class)
	protected String pwd;
	@XmlAttribute(name = "ignore_tiling_scheme")
	protected Boolean ignore_Tiling_Scheme;
	@XmlAttribute(name = "update_transparency_level")
	protected Long update_Transparency_Level;
	@XmlAttribute(name = "is_all_featurelayers_selectable")
	protected Boolean is_All_Featurelayers_Selectable;
	@XmlAttribute(name = "max_extent_for_layer_display")
	protected Layer_Extent_Type max_Extent_For_Layer_Display;
	// Stays null when absent; no default is applied.
	@XmlAttribute(name = "server_normalized")
	protected String server_Normalized;

	/**
	 * Gets the value of the mAPSERVICEPROPERTIES property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link MAPSERVICE_PROPERTIES_Config }
	 * 
	 */
	public MAPSERVICE_PROPERTIES_Config getMAPSERVICE_PROPERTIES() {
		return mapservice_PROPERTIES;
	}

	/**
	 * Sets the value of the mAPSERVICEPROPERTIES property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link MAPSERVICE_PROPERTIES_Config }
	 * 
	 */
	public void setMAPSERVICE_PROPERTIES(MAPSERVICE_PROPERTIES_Config value) {
		this.mapservice_PROPERTIES = value;
	}

	/**
	 * Gets the value of the servicename property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Servicename_Config }
	 * 
	 */
	public Servicename_Config getServicename() {
		return servicename;
	}

	/**
	 * Sets the value of the servicename property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Servicename_Config }
	 * 
	 */
	public void setServicename(Servicename_Config value) {
		this.servicename = value;
	}

	/**
	 * Gets the value of the metadataBaseurl property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Metadata_Baseurl_Config }
	 * 
	 */
	public Metadata_Baseurl_Config getMetadata_Baseurl() {
		return metadata_Baseurl;
	}

	/**
	 * Sets the value of the metadataBaseurl property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Metadata_Baseurl_Config }
	 * 
	 */
	public void setMetadata_Baseurl(Metadata_Baseurl_Config value) {
		this.metadata_Baseurl = value;
	}

	/**
	 * Gets the value of the metadataShortinfo property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Metadata_Shortinfo_Config }
	 * 
	 */
	public Metadata_Shortinfo_Config getMetadata_Shortinfo() {
		return metadata_Shortinfo;
	}

	/**
	 * Sets the value of the metadataShortinfo property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Metadata_Shortinfo_Config }
	 * 
	 */
	public void setMetadata_Shortinfo(Metadata_Shortinfo_Config value) {
		this.metadata_Shortinfo = value;
	}

	/**
	 * Gets the value of the serviceCopyright property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Service_Copyright_Config }
	 * 
	 */
	public Service_Copyright_Config getService_Copyright() {
		return service_Copyright;
	}

	/**
	 * Sets the value of the serviceCopyright property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Service_Copyright_Config }
	 * 
	 */
	public void setService_Copyright(Service_Copyright_Config value) {
		this.service_Copyright = value;
	}

	/**
	 * Gets the value of the metadataBaseurlEncode property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isMetadata_Baseurl_Encode() {
		// A missing attribute means the metadata base URL is encoded.
		if (metadata_Baseurl_Encode == null) {
			return true;
		} else {
			return metadata_Baseurl_Encode;
		}
	}

	/**
	 * Sets the value of the metadataBaseurlEncode property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 * 
	 */
	public void setMetadata_Baseurl_Encode(Boolean value) {
		this.metadata_Baseurl_Encode = value;
	}

	/**
	 * Gets the value of the server property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public String getServer() {
		return server;
	}

	/**
	 * Sets the value of the server property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setServer(String value) {
		this.server = value;
	}

	/**
	 * Gets the value of the username property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the value of the username property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setUsername(String value) {
		this.username = value;
	}

	/**
	 * Gets the value of the pwd property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public String getPwd() {
		return pwd;
	}

	/**
	 * Sets the value of the pwd property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setPwd(String value) {
		this.pwd = value;
	}

	/**
	 * Gets the value of the ignoreTilingScheme property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isIgnore_Tiling_Scheme() {
		// Missing means the tiling scheme is not ignored.
		if (ignore_Tiling_Scheme == null) {
			return false;
		} else {
			return ignore_Tiling_Scheme;
		}
	}

	/**
	 * Sets the value of the ignoreTilingScheme property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 * 
	 */
	public void setIgnore_Tiling_Scheme(Boolean value) {
		this.ignore_Tiling_Scheme = value;
	}

	/**
	 * Gets the value of the updateTransparencyLevel property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Long }
	 * 
	 */
	public long getUpdate_Transparency_Level() {
		// Missing reads as 0 through the primitive return type; the stored field stays null.
		if (update_Transparency_Level == null) {
			return 0L;
		} else {
			return update_Transparency_Level;
		}
	}

	/**
	 * Sets the value of the updateTransparencyLevel property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Long }
	 * 
	 */
	public void setUpdate_Transparency_Level(Long value) {
		this.update_Transparency_Level = value;
	}

	/**
	 * Gets the value of the isAllFeaturelayersSelectable property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isIs_All_Featurelayers_Selectable() {
		// Missing means feature layers are not all selectable.
		if (is_All_Featurelayers_Selectable == null) {
			return false;
		} else {
			return is_All_Featurelayers_Selectable;
		}
	}

	/**
	 * Sets the value of the isAllFeaturelayersSelectable property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 * 
	 */
	public void setIs_All_Featurelayers_Selectable(Boolean value) {
		this.is_All_Featurelayers_Selectable = value;
	}

	/**
	 * Gets the value of the maxExtentForLayerDisplay property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Layer_Extent_Type }
	 * 
	 */
	public Layer_Extent_Type getMax_Extent_For_Layer_Display() {
		// Missing falls back to LAYER.
		if (max_Extent_For_Layer_Display == null) {
			return Layer_Extent_Type.LAYER;
		} else {
			return max_Extent_For_Layer_Display;
		}
	}

	/**
	 * Sets the value of the maxExtentForLayerDisplay property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Layer_Extent_Type }
	 * 
	 */
	public void setMax_Extent_For_Layer_Display(Layer_Extent_Type value) {
		this.max_Extent_For_Layer_Display = value;
	}

	/**
	 * Gets the value of the serverNormalized property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public String getServer_Normalized() {
		return server_Normalized;
	}

	/**
	 * Sets the value of the serverNormalized property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setServer_Normalized(String value) {
		this.server_Normalized = value;
	}

	/**
	 * The type of the service this configuration describes (e.g. an on-premise image service),
	 * resolved from the configuration class (see ServiceType#resolveFromService(Service)).
	 */
	public com.tormerel.functions.geoserver.feature.ServiceType getServiceType() {
		return com.tormerel.functions.geoserver.feature.ServiceType.resolveFromService(this);
	}
}
