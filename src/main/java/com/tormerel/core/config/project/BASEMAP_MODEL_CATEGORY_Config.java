package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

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
 * This configuration allows to group the basemaps in the interface.  
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"basemap_Model_Category_Alias"})

@XmlRootElement(name = "BASEMAP_MODEL_CATEGORY")
public class BASEMAP_MODEL_CATEGORY_Config
    extends ProjectConfigParameter implements Serializable
{

    // Not named serialVersionUID, so it has no effect on Java serialization.
    private final static long SERIAL_VERSION = 44441L;
    // Required in the schema; unmarshalling still leaves it null if the element is missing and
    // validation is off.
    @XmlElement(name = "basemap_model_category_alias", required = true)
    protected Basemap_Model_Category_Alias_Config basemap_Model_Category_Alias;
    // The anySimpleType adapter lets the id be any simple XML value, so callers must not assume a
    // number or a String without checking the type.
    @XmlAttribute(name = "id_basemap_model_category", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Basemap_Model_Category;
    // Attribute name is case sensitive and must stay "RowID".
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the basemap_Model_Category_Alias property.
     *
     * @return
     *     possible object is
     *     {@link Basemap_Model_Category_Alias_Config }
     *
     */
    public Basemap_Model_Category_Alias_Config getBasemap_Model_Category_Alias() {
        return basemap_Model_Category_Alias;
    }

    /**
     * Sets the value of the basemap_Model_Category_Alias property.
     *
     * @param value
     *     allowed object is
     *     {@link Basemap_Model_Category_Alias_Config }
     *
     */
    public void setBasemap_Model_Category_Alias(Basemap_Model_Category_Alias_Config value) {
        this.basemap_Model_Category_Alias = value;
    }

    /**
     * Gets the value of the id_Basemap_Model_Category property.
     *
     * @return
     *     possible object is
     *     {@link Object }
     *
     */
    public Object getId_Basemap_Model_Category() {
        return id_Basemap_Model_Category;
    }

    /**
     * Sets the value of the id_Basemap_Model_Category property.
     *
     * @param value
     *     allowed object is
     *     {@link Object }
     *
     */
    public void setId_Basemap_Model_Category(Object value) {
        this.id_Basemap_Model_Category = value;
    }


    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
