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
 * <p>Java class for osm_mapservice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "osm_mapservice", propOrder = {
        "ags_ONPREMISE_DYNAMIC_SERVICE",
        "servicename",
        "metadata_Baseurl",
        "metadata_Shortinfo",
        "service_Copyright"
})
@XmlRootElement(name = "OSM_MAPSERVICE")
public class OSM_MAPSERVICE_Config extends Service implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Because of propOrder, this element is written first among the child elements.
    @XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
    protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;
    // It has no @XmlElement, so under field access JAXB uses the field name servicename as the
    // element name.
    protected Servicename_Config servicename;
    @XmlElement(name = "metadata_baseurl")
    protected Metadata_Baseurl_Config metadata_Baseurl;
    @XmlElement(name = "metadata_shortinfo")
    protected Metadata_Shortinfo_Config metadata_Shortinfo;
    @XmlElement(name = "service_copyright")
    protected Service_Copyright_Config service_Copyright;
    // As with every attribute below, null means the attribute was absent, and the getters decide
    // what that reads as.
    @XmlAttribute(name = "metadata_baseurl_encode")
    protected Boolean metadata_Baseurl_Encode;
    @XmlAttribute(name = "server")
    protected String server;
    @XmlAttribute(name = "subdomains")
    protected String subdomains;
    @XmlAttribute(name = "ignore_tiling_scheme")
    protected Boolean ignore_Tiling_Scheme;
    @XmlAttribute(name = "timeout")
    protected BigInteger timeout;
    @XmlAttribute(name = "header_user_agent")
    protected String header_User_Agent;
    @XmlAttribute(name = "header_accept")
    protected String header_Accept;
    @XmlAttribute(name = "header_accept_language")
    protected String header_Accept_Language;
    @XmlAttribute(name = "header_accept_encoding")
    protected String header_Accept_Encoding;
    // The getter hands out a primitive int, so the nullable Integer is only seen here and in the
    // setter.
    @XmlAttribute(name = "max_connections")
    protected Integer max_Connections;
    @XmlAttribute(name = "server_normalized")
    protected String server_Normalized;
    // Null until set, with getChecktile supplying the fallback.
    @XmlAttribute(name = "checktile")
    protected String checktile;

    public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
        return ags_ONPREMISE_DYNAMIC_SERVICE;
    }

    public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
        this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
    }

    // The nested elements are returned as stored, which is null when they are absent from the XML.
    public Servicename_Config getServicename() {
        return servicename;
    }

    public void setServicename(Servicename_Config value) {
        this.servicename = value;
    }

    public Metadata_Baseurl_Config getMetadata_Baseurl() {
        return metadata_Baseurl;
    }

    public void setMetadata_Baseurl(Metadata_Baseurl_Config value) {
        this.metadata_Baseurl = value;
    }

    public Metadata_Shortinfo_Config getMetadata_Shortinfo() {
        return metadata_Shortinfo;
    }

    public void setMetadata_Shortinfo(Metadata_Shortinfo_Config value) {
        this.metadata_Shortinfo = value;
    }

    public Service_Copyright_Config getService_Copyright() {
        return service_Copyright;
    }

    public void setService_Copyright(Service_Copyright_Config value) {
        this.service_Copyright = value;
    }

    // Encoding of the metadata base URL is on unless the attribute says false.
    public boolean isMetadata_Baseurl_Encode() {
        if (metadata_Baseurl_Encode == null) {
            return true;
        } else {
            return metadata_Baseurl_Encode;
        }
    }

    public void setMetadata_Baseurl_Encode(Boolean value) {
        this.metadata_Baseurl_Encode = value;
    }

    public String getServer() {
        if (server == null) {
            // Falls back to a fixed public tile server address when none is configured.
            return "https://tile.openstreetmap.org";
        } else {
            return server;
        }
    }

    public void setServer(String value) {
        // Passing null brings back the default address on the next getServer call.
        this.server = value;
    }

    public String getSubdomains() {
        if (subdomains == null) {
            // The default lists three subdomains, a, b and c, separated by the pipe character.
            return "a|b|c";
        } else {
            return subdomains;
        }
    }

    public void setSubdomains(String value) {
        this.subdomains = value;
    }

    public boolean isIgnore_Tiling_Scheme() {
        // Defaults to false, so the tiling scheme is ignored only when the attribute says true.
        if (ignore_Tiling_Scheme == null) {
            return false;
        } else {
            return ignore_Tiling_Scheme;
        }
    }

    public void setIgnore_Tiling_Scheme(Boolean value) {
        this.ignore_Tiling_Scheme = value;
    }

    public BigInteger getTimeout() {
        // An unset timeout reads as 10000, built as a new BigInteger on each call.
        if (timeout == null) {
            return new BigInteger("10000");
        } else {
            return timeout;
        }
    }

    public void setTimeout(BigInteger value) {
        this.timeout = value;
    }

    // The header values carry no default. Each getter from here to getHeader_Accept_Encoding
    // returns null when its attribute is absent, leaving callers to handle null.
    public String getHeader_User_Agent() {
        return header_User_Agent;
    }

    public void setHeader_User_Agent(String value) {
        this.header_User_Agent = value;
    }

    public String getHeader_Accept() {
        return header_Accept;
    }

    /**
     * Sets the value of the header_Accept property.
     */
    public void setHeader_Accept(String value) {
        this.header_Accept = value;
    }

    /**
     * Gets the value of the header_Accept_Language property.
     */
    public String getHeader_Accept_Language() {
        return header_Accept_Language;
    }

    /**
     * Sets the value of the header_Accept_Language property.
     */
    public void setHeader_Accept_Language(String value) {
        this.header_Accept_Language = value;
    }

    /**
     * Gets the value of the header_Accept_Encoding property.
     */
    public String getHeader_Accept_Encoding() {
        return header_Accept_Encoding;
    }

    /**
     * Sets the value of the header_Accept_Encoding property.
     */
    public void setHeader_Accept_Encoding(String value) {
        this.header_Accept_Encoding = value;
    }

    /**
     * Gets the value of the max_Connections property.
     */
    public int getMax_Connections() {
        // Unboxes the stored Integer and gives 2 when unset, so setting null restores that default
        // rather than clearing a limit.
        if (max_Connections == null) {
            return 2;
        } else {
            return max_Connections;
        }
    }

    /**
     * Sets the value of the max_Connections property.
     */
    public void setMax_Connections(Integer value) {
        this.max_Connections = value;
    }

    /**
     * Gets the value of the server_Normalized property.
     */
    public String getServer_Normalized() {
        // Unlike getServer, this has no default and stays null until something sets it.
        return server_Normalized;
    }

    /**
     * Sets the value of the server_Normalized property.
     */
    public void setServer_Normalized(String value) {
        this.server_Normalized = value;
    }

    /**
     * Gets the value of the checktile property.
     */
    public String getChecktile() {
        // An unset value reads as "0/0/0", three zeros separated by slashes.
        if (checktile == null) {
            return "0/0/0";
        } else {
            return checktile;
        }
    }

    /**
     * Sets the value of the checktile property.
     */
    public void setChecktile(String value) {
        this.checktile = value;
    }
}
