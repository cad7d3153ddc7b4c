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
 * <p>Java class for ogc_service complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ogc_service">
 *   &lt;complexContent>
 *     &lt;extension base="{}service">
 *       &lt;sequence>
 *         &lt;element name="MAPSERVICE_PROPERTIES" type="{}mapservice_properties_config" minOccurs="0"/>
 *         &lt;element name="OGC_MAPSERVICE_PROPERTIES" type="{}ogc_mapservice_properties" minOccurs="0"/>
 *         &lt;element ref="{}servicename" minOccurs="0"/>
 *         &lt;element name="metadata_baseurl" type="{}metadata_baseurl_config" minOccurs="0"/>
 *         &lt;element name="metadata_shortinfo" type="{}metadata_shortinfo_config" minOccurs="0"/>
 *         &lt;element name="service_copyright" type="{}service_copyright_config" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="metadata_baseurl_encode" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="server" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="server_normalized" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="username" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pwd" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="header_user_agent" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="header_referer" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ogc_service", propOrder = {
    "mapservice_PROPERTIES",
    "ogc_MAPSERVICE_PROPERTIES",
    "servicename",
    "metadata_Baseurl",
    "metadata_Shortinfo",
    "service_Copyright"
})
@XmlSeeAlso({
    // Lists the subclasses so JAXB can bind them wherever an Ogc_Service is expected.
    OGC_MAPSERVICE_WMTS_Config.class,
    OGC_MAPSERVICE_Config.class,
    WFS_SERVICE_Config.class
})
public class Ogc_Service
    extends Service
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "MAPSERVICE_PROPERTIES")
    protected MAPSERVICE_PROPERTIES_Config mapservice_PROPERTIES;
    // Nillable, so an element marked xsi:nil and an absent element both unmarshal to null here.
    @XmlElement(name = "OGC_MAPSERVICE_PROPERTIES", nillable = true)
    protected Ogc_Mapservice_Properties ogc_MAPSERVICE_PROPERTIES;
    // Has no XmlElement, so the element name comes from the field name and the schema reference.
    protected Servicename_Config servicename;
    @XmlElement(name = "metadata_baseurl")
    protected Metadata_Baseurl_Config metadata_Baseurl;
    @XmlElement(name = "metadata_shortinfo")
    protected Metadata_Shortinfo_Config metadata_Shortinfo;
    @XmlElement(name = "service_copyright")
    protected Service_Copyright_Config service_Copyright;
    @XmlAttribute(name = "metadata_baseurl_encode")
    protected Boolean metadata_Baseurl_Encode;
    // Required in the schema, but a missing attribute still unmarshals as null unless validation
    // is enabled, so getServer may return null.
    @XmlAttribute(name = "server", required = true)
    protected String server;
    @XmlAttribute(name = "server_normalized")
    protected String server_Normalized;
    @XmlAttribute(name = "username")
    protected String username;
    // The adapter converts between the stored XML form and this field on every marshal and
    // unmarshal, so setPwd takes the value in the adapter's bound form, not the stored text.
    @XmlAttribute(name = "pwd")
    @XmlJavaTypeAdapter(EncryptedUserAdapter.class)
    protected String pwd;
    @XmlAttribute(name = "header_user_agent")
    protected String header_User_Agent;
    @XmlAttribute(name = "header_referer")
    protected String header_Referer;

    /**
     * Gets the value of the mapservice_PROPERTIES property.
     * 
     * @return
     *     possible object is
     *     {@link MAPSERVICE_PROPERTIES_Config }
     *     
     */
    public MAPSERVICE_PROPERTIES_Config getMAPSERVICE_PROPERTIES() {
        return mapservice_PROPERTIES;
    }

    /**
     * Sets the value of the mapservice_PROPERTIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link MAPSERVICE_PROPERTIES_Config }
     *     
     */
    public void setMAPSERVICE_PROPERTIES(MAPSERVICE_PROPERTIES_Config value) {
        this.mapservice_PROPERTIES = value;
    }

    /**
     * Gets the value of the ogc_MAPSERVICE_PROPERTIES property.
     * 
     * @return
     *     possible object is
     *     {@link Ogc_Mapservice_Properties }
     *     
     */
    public Ogc_Mapservice_Properties getOGC_MAPSERVICE_PROPERTIES() {
        return ogc_MAPSERVICE_PROPERTIES;
    }

    /**
     * Sets the value of the ogc_MAPSERVICE_PROPERTIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link Ogc_Mapservice_Properties }
     *     
     */
    public void setOGC_MAPSERVICE_PROPERTIES(Ogc_Mapservice_Properties value) {
        this.ogc_MAPSERVICE_PROPERTIES = value;
    }

    /**
     * Gets the value of the servicename property.
     * 
     * @return
     *     possible object is
     *     {@link Servicename_Config }
     *     
     */
    public Servicename_Config getServicename() {
        return servicename;
    }

    /**
     * Sets the value of the servicename property.
     * 
     * @param value
     *     allowed object is
     *     {@link Servicename_Config }
     *     
     */
    public void setServicename(Servicename_Config value) {
        this.servicename = value;
    }

    /**
     * Gets the value of the metadata_Baseurl property.
     * 
     * @return
     *     possible object is
     *     {@link Metadata_Baseurl_Config }
     *     
     */
    public Metadata_Baseurl_Config getMetadata_Baseurl() {
        return metadata_Baseurl;
    }

    /**
     * Sets the value of the metadata_Baseurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link Metadata_Baseurl_Config }
     *     
     */
    public void setMetadata_Baseurl(Metadata_Baseurl_Config value) {
        this.metadata_Baseurl = value;
    }

    /**
     * Gets the value of the metadata_Shortinfo property.
     * 
     * @return
     *     possible object is
     *     {@link Metadata_Shortinfo_Config }
     *     
     */
    public Metadata_Shortinfo_Config getMetadata_Shortinfo() {
        return metadata_Shortinfo;
    }

    /**
     * Sets the value of the metadata_Shortinfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Metadata_Shortinfo_Config }
     *     
     */
    public void setMetadata_Shortinfo(Metadata_Shortinfo_Config value) {
        this.metadata_Shortinfo = value;
    }

    /**
     * Gets the value of the service_Copyright property.
     * 
     * @return
     *     possible object is
     *     {@link Service_Copyright_Config }
     *     
     */
    public Service_Copyright_Config getService_Copyright() {
        return service_Copyright;
    }

    /**
     * Sets the value of the service_Copyright property.
     * 
     * @param value
     *     allowed object is
     *     {@link Service_Copyright_Config }
     *     
     */
    public void setService_Copyright(Service_Copyright_Config value) {
        this.service_Copyright = value;
    }

    /**
     * Gets the value of the metadata_Baseurl_Encode property.
     * 
     */
    public boolean isMetadata_Baseurl_Encode() {
        // A missing metadata_baseurl_encode reads as true, the schema default, unlike the other
        // booleans here that default to false.
        if (metadata_Baseurl_Encode == null) {
            return true;
        } else {
            return metadata_Baseurl_Encode;
        }
    }

    /**
     * Sets the value of the metadata_Baseurl_Encode property.
     * 
     */
    public void setMetadata_Baseurl_Encode(Boolean value) {
        this.metadata_Baseurl_Encode = value;
    }

    /**
     * Gets the value of the server property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServer() {
        return server;
    }

    /**
     * Sets the value of the server property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServer(String value) {
        this.server = value;
    }

    /**
     * Gets the value of the server_Normalized property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServer_Normalized() {
        return server_Normalized;
    }

    /**
     * Sets the value of the server_Normalized property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServer_Normalized(String value) {
        this.server_Normalized = value;
    }

    /**
     * Gets the value of the username property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the pwd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * Sets the value of the pwd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPwd(String value) {
        this.pwd = value;
    }

    /**
     * Gets the value of the header_User_Agent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHeader_User_Agent() {
        return header_User_Agent;
    }

    /**
     * Sets the value of the header_User_Agent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHeader_User_Agent(String value) {
        this.header_User_Agent = value;
    }

    /**
     * Gets the value of the header_Referer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHeader_Referer() {
        return header_Referer;
    }

    /**
     * Sets the value of the header_Referer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHeader_Referer(String value) {
        this.header_Referer = value;
    }

}
