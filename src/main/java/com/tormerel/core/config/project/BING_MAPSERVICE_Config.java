package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly, so the getter defaults below apply only to Java callers and never
 * change what is written back to XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bing_mapservice", propOrder = {
    "ags_ONPREMISE_DYNAMIC_SERVICE",
    "servicename",
    "metadata_Baseurl",
    "metadata_Shortinfo",
    "service_Copyright"
})
@XmlRootElement(name = "BING_MAPSERVICE")
public class BING_MAPSERVICE_Config
    extends Service
    implements Serializable
{

    // Every class in this package shares this serialVersionUID, so serialized form changes are not
    // detected by version mismatch.
    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
    protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;
    protected Servicename_Config servicename;
    @XmlElement(name = "metadata_baseurl")
    protected Metadata_Baseurl_Config metadata_Baseurl;
    @XmlElement(name = "metadata_shortinfo")
    protected Metadata_Shortinfo_Config metadata_Shortinfo;
    @XmlElement(name = "service_copyright")
    protected Service_Copyright_Config service_Copyright;
    // Left unset, this reads as true through isMetadata_Baseurl_Encode, so encoding is on unless
    // the XML says false.
    @XmlAttribute(name = "metadata_baseurl_encode")
    protected Boolean metadata_Baseurl_Encode;
    // Marked required in the schema, but nothing here rejects a null token when set from Java.
    @XmlAttribute(name = "token", required = true)
    protected String token;
    // An absent attribute leaves this null and getBing_Map_Type reports BING___MAPS___AERIAL
    // instead.
    @XmlAttribute(name = "bing_map_type")
    protected Bing_Maps_Type_List bing_Map_Type;
    // Has no default, so callers of getMax_Lod must handle null.
    @XmlAttribute(name = "max_lod")
    protected BigInteger max_Lod;
    // Unset reads as 10000 through getTimeout, and the field stays null on marshalling.
    @XmlAttribute(name = "timeout")
    protected BigInteger timeout;
    @XmlAttribute(name = "ignore_tiling_scheme")
    protected Boolean ignore_Tiling_Scheme;
    // A primitive getter returns 0 for an unset value, so unset and an explicit 0 cannot be told
    // apart.
    @XmlAttribute(name = "update_transparency_level")
    protected Long update_Transparency_Level;
    @XmlAttribute(name = "do_check_content")
    protected Boolean do_Check_Content;
    @XmlAttribute(name = "header_user_agent")
    protected String header_User_Agent;
    @XmlAttribute(name = "show_blank_tile")
    protected Boolean show_Blank_Tile;

    /**
     * Gets the value of the ags_ONPREMISE_DYNAMIC_SERVICE property.
     * 
     * @return
     *     possible object is
     *     {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
     *     
     */
    public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
        return ags_ONPREMISE_DYNAMIC_SERVICE;
    }

    /**
     * Sets the value of the ags_ONPREMISE_DYNAMIC_SERVICE property.
     * 
     * @param value
     *     allowed object is
     *     {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
     *     
     */
    public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
        this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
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
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMetadata_Baseurl_Encode() {
        // A null Boolean means the attribute was absent, and absent here counts as true, unlike
        // the other flags, which default to false.
        if (metadata_Baseurl_Encode == null) {
            return true;
        } else {
            return metadata_Baseurl_Encode;
        }
    }

    /**
     * Sets the value of the metadata_Baseurl_Encode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMetadata_Baseurl_Encode(Boolean value) {
        this.metadata_Baseurl_Encode = value;
    }

    /**
     * Gets the value of the token property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Gets the value of the bing_Map_Type property.
     * 
     * @return
     *     possible object is
     *     {@link Bing_Maps_Type_List }
     *     
     */
    public Bing_Maps_Type_List getBing_Map_Type() {
        // The stored field stays null, so marshalling omits the attribute even though callers see
        // the default.
        if (bing_Map_Type == null) {
            return Bing_Maps_Type_List.BING___MAPS___AERIAL;
        } else {
            return bing_Map_Type;
        }
    }

    /**
     * Sets the value of the bing_Map_Type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Bing_Maps_Type_List }
     *     
     */
    public void setBing_Map_Type(Bing_Maps_Type_List value) {
        this.bing_Map_Type = value;
    }

    /**
     * Gets the value of the max_Lod property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMax_Lod() {
        return max_Lod;
    }

    /**
     * Sets the value of the max_Lod property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMax_Lod(BigInteger value) {
        this.max_Lod = value;
    }

    /**
     * Gets the value of the timeout property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTimeout() {
        if (timeout == null) {
            // A new BigInteger is built on each call when unset, so compare with equals, not ==.
            return new BigInteger("10000");
        } else {
            return timeout;
        }
    }

    /**
     * Sets the value of the timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTimeout(BigInteger value) {
        this.timeout = value;
    }

    /**
     * Gets the value of the ignore_Tiling_Scheme property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIgnore_Tiling_Scheme() {
        // Unset means false, and the cast-free return unboxes the stored Boolean.
        if (ignore_Tiling_Scheme == null) {
            return false;
        } else {
            return ignore_Tiling_Scheme;
        }
    }

    /**
     * Sets the value of the ignore_Tiling_Scheme property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIgnore_Tiling_Scheme(Boolean value) {
        this.ignore_Tiling_Scheme = value;
    }

    /**
     * Gets the value of the update_Transparency_Level property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public long getUpdate_Transparency_Level() {
        // Returning a primitive avoids unboxing a null Long, which would throw
        // NullPointerException.
        if (update_Transparency_Level == null) {
            return 0L;
        } else {
            return update_Transparency_Level;
        }
    }

    /**
     * Sets the value of the update_Transparency_Level property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setUpdate_Transparency_Level(Long value) {
        this.update_Transparency_Level = value;
    }

    /**
     * Gets the value of the do_Check_Content property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDo_Check_Content() {
        // Absent attribute reads as false.
        if (do_Check_Content == null) {
            return false;
        } else {
            return do_Check_Content;
        }
    }

    /**
     * Sets the value of the do_Check_Content property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDo_Check_Content(Boolean value) {
        this.do_Check_Content = value;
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
     * Gets the value of the show_Blank_Tile property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Blank_Tile() {
        // Absent attribute reads as false.
        if (show_Blank_Tile == null) {
            return false;
        } else {
            return show_Blank_Tile;
        }
    }

    /**
     * Sets the value of the show_Blank_Tile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Blank_Tile(Boolean value) {
        this.show_Blank_Tile = value;
    }

}
