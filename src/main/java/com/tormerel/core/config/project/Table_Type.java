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

/**
 * This abstract base for table configurations lists its concrete subclasses so that JAXB can pick
 * the right one when unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "table_type")
@XmlSeeAlso({
    FEATURE_TYPE_Config.class,
    Table_Arcgis_Type.class,
    TABLE_Config.class
})
public abstract class Table_Type
extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    // The id is an untyped anySimpleType that is converted through AnySimpleTypeAdapter, so
    // callers must not assume it is a String or a number.
    @XmlAttribute(name = "id_table", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Table;
    // This stays null when the attribute is absent, and unlike the defaulting getters elsewhere,
    // isShow_Null_Values returns that null unchanged.
    @XmlAttribute(name = "show_null_values")
    protected Boolean show_Null_Values;
    // This field is static final, so field-access JAXB binding does not map it as an instance
    // attribute, and its value is fixed for every instance.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    // The RowID attribute is nullable and stays null until it is set or read from XML.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the idTable property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Table() {
        return id_Table;
    }

    /**
     * Sets the value of the idTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Table(Object value) {
        this.id_Table = value;
    }

    /**
     * Gets the value of the showNullValues property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isShow_Null_Values() {
        return show_Null_Values;
    }

    /**
     * Sets the value of the showNullValues property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Null_Values(Boolean value) {
        this.show_Null_Values = value;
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
