package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Maps a MAPSERVICE_GROUP element. Its child elements are written in propOrder order, so the
 * reference list always comes before the group name when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMS",
    "mapservice_Group_Name"
})
@XmlRootElement(name = "MAPSERVICE_GROUP")
public class MAPSERVICE_GROUP_Config extends ProjectConfigParameter
    implements Serializable
{

    private static final long serialVersionUID = 44441L;

    // One list holds both reference kinds. The element name chooses the class on unmarshal, and
    // the runtime class chooses the element name on marshal, so the mixed order of the XML is
    // kept.
    @XmlElements({
        @XmlElement(name = "MAPSERVICE_REFERENCE", type = MAPSERVICE_REFERENCE_Config.class),
        @XmlElement(name = "MAPSERVICE_REFERENCE_WMS", type = MAPSERVICE_REFERENCE_WMS_Config.class)
    })

    protected List<Mapservice_Reference_Base> mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMS = new FixedList<>();

    // This element is marked as required, but JAXB does not enforce that when reading. A document
    // without it leaves the field null, and the getter then returns null.
    @XmlElement(name = "mapservice_group_name", required = true)
    protected Mapservice_Group_Name_Config mapservice_Group_Name;

    // The value is typed as Object because the schema declares anySimpleType. AnySimpleTypeAdapter
    // handles the conversion to and from text, so callers must not assume a String or a number.
    @XmlAttribute(name = "id_servicegroup", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Servicegroup;

    @XmlAttribute(name = "visible")
    protected Boolean visible;
    @XmlAttribute(name = "toc_visible")
    protected Boolean toc_Visible;
    @XmlAttribute(name = "toc_switchable")
    protected Boolean toc_Switchable;
    @XmlAttribute(name = "isexpd")
    protected Boolean isexpd;
    @XmlAttribute(name = "expandable")
    protected Boolean expandable;
    // The constant is static and final, so FIELD access never binds it. The annotation does not
    // make it appear in the XML. Every group reports the same licence text.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MAPSERVICE_REFERENCE_Config }
     * {@link MAPSERVICE_REFERENCE_WMS_Config }
     * 
     * 
     */
    public List<Mapservice_Reference_Base> getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS() {
        // Lazy creation covers the case where the field was set to null, for example by a JAXB
        // instance created without running the initializer. Callers can therefore always add to
        // the returned list.
        if (mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMS == null) {
            mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMS = new FixedList<Mapservice_Reference_Base>();
        }
        return this.mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMS;
    }

    /**
     * Gets the value of the mapservice_Group_Name property.
     * 
     * @return
     *     possible object is
     *     {@link Mapservice_Group_Name_Config }
     *     
     */
    public Mapservice_Group_Name_Config getMapservice_Group_Name() {
        return mapservice_Group_Name;
    }

    /**
     * Sets the value of the mapservice_Group_Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Mapservice_Group_Name_Config }
     *     
     */
    public void setMapservice_Group_Name(Mapservice_Group_Name_Config value) {
        this.mapservice_Group_Name = value;
    }

    public Object getId_Servicegroup() {
        return id_Servicegroup;
    }

    public void setId_Servicegroup(Object value) {
        this.id_Servicegroup = value;
    }

    /**
     * Gets the value of the visible property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isVisible() {
        // A missing visible attribute counts as visible. The null is kept in the field, so the
        // attribute stays absent when the object is written again.
        if (visible == null) {
            return true;
        } else {
            return visible;
        }
    }

    /**
     * Sets the value of the visible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setVisible(Boolean value) {
        this.visible = value;
    }

    /**
     * Gets the value of the toc_Visible property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isToc_Visible() {
        // A missing toc_visible attribute defaults to true, the same as visible. It is still
        // stored as null.
        if (toc_Visible == null) {
            return true;
        } else {
            return toc_Visible;
        }
    }

    /**
     * Sets the value of the toc_Visible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setToc_Visible(Boolean value) {
        this.toc_Visible = value;
    }

    /**
     * Gets the value of the toc_Switchable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isToc_Switchable() {
        // A missing toc_switchable attribute defaults to true.
        if (toc_Switchable == null) {
            return true;
        } else {
            return toc_Switchable;
        }
    }

    /**
     * Sets the value of the toc_Switchable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setToc_Switchable(Boolean value) {
        this.toc_Switchable = value;
    }

    /**
     * Gets the value of the isexpd property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIsexpd() {
        // A missing isexpd attribute defaults to false, which differs from the other flags. A
        // group is only expanded when the attribute says so explicitly.
        if (isexpd == null) {
            return false;
        } else {
            return isexpd;
        }
    }

    /**
     * Sets the value of the isexpd property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsexpd(Boolean value) {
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
        // A missing expandable attribute defaults to true. This is independent of isexpd, so a
        // group can be expandable and still start collapsed.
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
