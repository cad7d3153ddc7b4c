package com.tormerel.core.config.project;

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
 * This element contains the definition of a feature type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature_type", propOrder = { "query", "table_Name", })
@XmlRootElement(name = "FEATURE_TYPE")
public class FEATURE_TYPE_Config extends Table_Type implements Serializable{
	
    // Shares the value used by the other config classes; it must change whenever the serialized
    // shape of this class changes.
    private static final long serialVersionUID = 44441L;
    
    @XmlElement(name = "QUERY", required = true)
    protected QUERY_Config query;
    @XmlElement(name = "table_name", required = true)
    protected Table_Name_Config table_Name;
    // The required flag is checked only during schema validation; without validation a missing
    // attribute leaves this field null.
    @XmlAttribute(name = "technical_name", required = true)
    protected String technical_Name;
    // Declared as Object through the adapter because the schema type is anySimpleType, so callers
    // must not assume a String or a number and should convert it themselves.
    @XmlAttribute(name = "ref_namespace", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Namespace;
    // Like the namespace reference, this keeps the raw adapted value; a missing attribute leaves
    // it null, since the getter supplies no default.
    @XmlAttribute(name = "ref_mapservice", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Mapservice;

    /**
     * Gets the value of the query property.
     * 
     * @return 
     *     possible object is {@link QUERY_Config }
     *     
     */
    public QUERY_Config getQUERY() {
        // Returns null when the QUERY element was absent; no default object is built here.
        return query;
    }

    /**
     * Sets the value of the query property.
     * 
     * @param value
     *     allowed object is {@link QUERY_Config }
     *     
     */
    public void setQUERY(QUERY_Config value) {
        this.query = value;
    }

    /**
     * Gets the value of the tableName property.
     * 
     * @return 
     *     possible object is {@link Table_Name_Config }
     *     
     */
    public Table_Name_Config getTable_Name() {
        // Returns null when the table_name element was absent, so callers must check before use.
        return table_Name;
    }

    /**
     * Sets the value of the tableName property.
     * 
     * @param value
     *     allowed object is {@link Table_Name_Config }
     *     
     */
    public void setTable_Name(Table_Name_Config value) {
        this.table_Name = value;
    }

    /**
     * Gets the value of the technicalName property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getTechnical_Name() {
        return technical_Name;
    }

    /**
     * Sets the value of the technicalName property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setTechnical_Name(String value) {
        this.technical_Name = value;
    }

    /**
     * Gets the value of the refNamespace property.
     * 
     * @return 
     *     possible object is {@link Object }
     *     
     */
    public Object getRef_Namespace() {
        return ref_Namespace;
    }

    /**
     * Sets the value of the refNamespace property.
     * 
     * @param value
     *     allowed object is {@link Object }
     *     
     */
    public void setRef_Namespace(Object value) {
        this.ref_Namespace = value;
    }

    /**
     * Gets the value of the refMapservice property.
     * 
     * @return 
     *     possible object is {@link Object }
     *     
     */
    public Object getRef_Mapservice() {
        return ref_Mapservice;
    }

    /**
     * Sets the value of the refMapservice property.
     * 
     * @param value
     *     allowed object is {@link Object }
     *     
     */
    public void setRef_Mapservice(Object value) {
        this.ref_Mapservice = value;
    }

}
