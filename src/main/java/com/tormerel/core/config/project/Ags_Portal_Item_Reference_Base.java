package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ags_portal_item_reference_base complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_portal_item_reference_base")
@XmlSeeAlso({
    AGS_PORTAL_ITEM_REFERENCE_Config.class
})
public abstract class Ags_Portal_Item_Reference_Base
    extends ProjectConfigParameter
    implements Serializable
{

    // All generated config classes in this package share this serialization id, so changing it
    // here alone breaks deserialization of previously serialized instances.
    private final static long serialVersionUID = 44441L;
    // Mandatory in the schema; the value is kept as an untyped object and written back through
    // AnySimpleTypeAdapter as its string form.
    @XmlAttribute(name = "ref_portal_item", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Portal_Item;
    @XmlAttribute(name = "visible")
    protected Status_On_Off_List visible;
    @XmlAttribute(name = "toc_visible")
    protected Status_On_Off_List toc_Visible;
    @XmlAttribute(name = "isexpd")
    protected Status_On_Off_List isexpd;
    @XmlAttribute(name = "expandable")
    protected Boolean expandable;
    @XmlAttribute(name = "toc_switchable")
    protected Status_On_Off_List toc_Switchable;
    @XmlAttribute(name = "transparency")
    protected BigInteger transparency;
    // Static, so it is the same for every instance and takes no part in field-based binding.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the ref_Portal_Item property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public Object getRef_Portal_Item() {
        return ref_Portal_Item;
    }

    /**
     * Sets the value of the ref_Portal_Item property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRef_Portal_Item(Object value) {
        this.ref_Portal_Item = value;
    }

    /**
     * Gets the value of the visible property.
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getVisible() {
        // An absent attribute reads as AUTO, so callers never see null here, but the field stays
        // null and is not written back to XML.
        if (visible == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return visible;
        }
    }

    /**
     * Sets the value of the visible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setVisible(Status_On_Off_List value) {
        this.visible = value;
    }

    /**
     * Gets the value of the tocVisible property.
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getToc_Visible() {
        // Same rule as visible: missing means AUTO without storing it.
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
     * Gets the value of the isexpd property.
     * 
     * @return
     *     possible object is
     *     {@link Status_On_Off_List }
     *     
     */
    public Status_On_Off_List getIsexpd() {
        // Same rule as visible: missing means AUTO without storing it.
        if (isexpd == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return isexpd;
        }
    }

    /**
     * Sets the value of the isexpd property.
     * 
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *     
     */
    public void setIsexpd(Status_On_Off_List value) {
        this.isexpd = value;
    }

    /**
     * Gets the value of the expandable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isExpandable() {
        // Unlike the status attributes, a missing value means expandable.
        if (expandable == null) {
            return true;
        } else {
            return expandable;
        }
    }

    /**
     * Sets the value of the expandable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExpandable(Boolean value) {
        this.expandable = value;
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
        // Same rule as visible: missing means AUTO without storing it.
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
     * Gets the value of the transparency property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTransparency() {
        if (transparency == null) {
            // A missing transparency reads as zero; a new instance is returned on each call, so
            // changing it does not set the field.
            return new BigInteger("0");
        } else {
            return transparency;
        }
    }

    /**
     * Sets the value of the transparency property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTransparency(BigInteger value) {
        this.transparency = value;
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
