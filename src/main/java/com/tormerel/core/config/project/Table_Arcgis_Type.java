package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes query and table_Name without going through
 * the getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "table_arcgis_type", propOrder = {
    "query",
    "table_Name"
})
@XmlSeeAlso({
    // These subclasses are listed so that the JAXB context also knows them when it is built from
    // this type alone.
    TABLE_ARCGIS_FEATURESERVICE_Config.class,
    TABLE_ARCGIS_MAPSERVICE_Config.class
})
public class Table_Arcgis_Type
    extends Table_Type
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    // Both child elements are marked required, and propOrder fixes their order in the XML as
    // QUERY, then table_name.
    @XmlElement(name = "QUERY", required = true)
    protected QUERY_Config query;
    @XmlElement(name = "table_name", required = true)
    protected Table_Name_Config table_Name;

    /**
     * Gets the value of the query property.
     * 
     * @return
     *     possible object is
     *     {@link QUERY_Config }
     *     
     */
    public QUERY_Config getQUERY() {
        return query;
    }

    /**
     * Sets the value of the query property.
     * 
     * @param value
     *     allowed object is
     *     {@link QUERY_Config }
     *     
     */
    public void setQUERY(QUERY_Config value) {
        this.query = value;
    }

    /**
     * Gets the value of the tableName property.
     * 
     * @return
     *     possible object is
     *     {@link Table_Name_Config }
     *     
     */
    public Table_Name_Config getTable_Name() {
        return table_Name;
    }

    /**
     * Sets the value of the tableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link Table_Name_Config }
     *     
     */
    public void setTable_Name(Table_Name_Config value) {
        this.table_Name = value;
    }

}
