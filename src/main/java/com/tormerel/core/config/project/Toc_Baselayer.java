package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the shared base for table-of-contents entries, and the subclasses listed below inherit
 * its name, metadata and visibility attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_baselayer", propOrder = {
    "lyname",
    "metadata_Baseurl",
    "metadata_Shortinfo"
})
@XmlSeeAlso({
    GROUPEDLAYER_Config.class,
    LAYERGROUP_Config.class
})
public class Toc_Baselayer
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    // Without @XmlElement, this field is bound under the default element name lyname and is not
    // required.
    protected Lyname_Config lyname;
    @XmlElement(name = "metadata_baseurl")
    protected Metadata_Baseurl_Config metadata_Baseurl;
    @XmlElement(name = "metadata_shortinfo")
    protected Metadata_Shortinfo_Config metadata_Shortinfo;
    // Every attribute below is stored nullable, so a value that was never set is omitted when
    // marshalling, but the getters substitute defaults.
    @XmlAttribute(name = "metadata_baseurl_encode")
    protected Boolean metadata_Baseurl_Encode;
    @XmlAttribute(name = "lyvis")
    protected Status_On_Off_List lyvis;
    @XmlAttribute(name = "toc_visible")
    protected Status_On_Off_List toc_Visible;
    @XmlAttribute(name = "toc_switchable")
    protected Status_On_Off_List toc_Switchable;
    @XmlAttribute(name = "legend_visible")
    protected Boolean legend_Visible;
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the lyname property.
     * 
     * @return
     *     possible object is
     *     {@link Lyname_Config }
     *     
     */
    public Lyname_Config getLyname() {
        return lyname;
    }

    /**
     * Sets the value of the lyname property.
     * 
     * @param value
     *     allowed object is
     *     {@link Lyname_Config }
     *     
     */
    public void setLyname(Lyname_Config value) {
        this.lyname = value;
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
     * Gets the value of the metadata_Baseurl_Encode property.
     * 
     */
    public boolean isMetadata_Baseurl_Encode() {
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
     * Gets the value of the lyvis property.
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getLyvis() {
        if (lyvis == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return lyvis;
        }
    }

    /**
     * Sets the value of the lyvis property.
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setLyvis(Status_On_Off_List value) {
        this.lyvis = value;
    }

    /**
     * Gets the value of the tocVisible property.
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getToc_Visible() {
        if (toc_Visible == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return toc_Visible;
        }
    }

    /**
     * Sets the value of the tocVisible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setToc_Visible(Status_On_Off_List value) {
        this.toc_Visible = value;
    }

    /**
     * Gets the value of the tocSwitchable property.
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getToc_Switchable() {
        if (toc_Switchable == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return toc_Switchable;
        }
    }

    /**
     * Sets the value of the tocSwitchable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setToc_Switchable(Status_On_Off_List value) {
        this.toc_Switchable = value;
    }

    /**
     * Gets the value of the legendVisible property.
     * 
     */
    public boolean isLegend_Visible() {
        if (legend_Visible == null) {
            return true;
        } else {
            return legend_Visible;
        }
    }

    /**
     * Sets the value of the legendVisible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLegend_Visible(Boolean value) {
        this.legend_Visible = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
