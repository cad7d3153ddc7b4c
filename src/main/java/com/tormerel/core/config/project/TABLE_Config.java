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
 * JAXB binds the fields directly, not the getters, so the fallback defaults in getters never reach
 * marshalled XML; an absent attribute stays null in the field and is written back as absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "table_jdbc", propOrder = {
    "query",
    "key_TARGET",
    "table_Name",
    "esri_ARCHIVING"
})
@XmlRootElement(name = "TABLE")
public class TABLE_Config
    extends Table_Type
    implements Serializable{

    // All config classes share this serialVersionUID, so changing the field layout needs a
    // matching bump to keep serialized copies readable.
    private final static long serialVersionUID = 44441L;
    // Marked required in the schema, but JAXB does not reject a missing element on unmarshal
    // unless schema validation is enabled, so this may still be null.
    @XmlElement(name = "QUERY", required = true)
    protected QUERY_Config query;
    @XmlElement(name = "KEY_TARGET")
    protected Key_Target key_TARGET;
    @XmlElement(name = "table_name", required = true)
    protected Table_Name_Config table_Name;
    @XmlElement(name = "ESRI_ARCHIVING")
    protected ESRI_ARCHIVING_Config esri_ARCHIVING;
    // Required attribute; as with the query element, null is possible when the document is read
    // without validation.
    @XmlAttribute(name = "technical_name", required = true)
    protected String technical_Name;
    // Typed as Object because the schema declares anySimpleType; the adapter decides the runtime
    // type, so callers must not assume String.
    @XmlAttribute(name = "ref_dbconnect", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Dbconnect;
    // Kept as a boxed Boolean so an absent attribute is distinguishable from an explicit false in
    // the field and is not written out on marshal.
    @XmlAttribute(name = "use_joined_layer")
    protected Boolean use_Joined_Layer;

    /**
     * Ruft den Wert der query-Eigenschaft ab.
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
     * Legt den Wert der query-Eigenschaft fest.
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
     * Ruft den Wert der key_TARGET-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Key_Target }
     *     
     */
    public Key_Target getKEY_TARGET() {
        return key_TARGET;
    }

    /**
     * Legt den Wert der key_TARGET-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Key_Target }
     *     
     */
    public void setKEY_TARGET(Key_Target value) {
        this.key_TARGET = value;
    }
    
    /**
     * Ruft den Wert der table_Name-Eigenschaft ab.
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
     * Legt den Wert der table_Name-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Table_Name_Config }
     *     
     */
    public void setTable_Name(Table_Name_Config value) {
        this.table_Name = value;
    }
    
    /**
     * Ruft den Wert der esri_ARCHIVING-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ESRI_ARCHIVING_Config }
     *     
     */
    public ESRI_ARCHIVING_Config getESRI_ARCHIVING() {
        return esri_ARCHIVING;
    }

    /**
     * Legt den Wert der esri_ARCHIVING-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ESRI_ARCHIVING_Config }
     *     
     */
    public void setESRI_ARCHIVING(ESRI_ARCHIVING_Config value) {
        this.esri_ARCHIVING = value;
    }

    /**
     * Ruft den Wert der technical_Name-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTechnical_Name() {
        return technical_Name;
    }

    /**
     * Legt den Wert der technical_Name-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTechnical_Name(String value) {
        this.technical_Name = value;
    }

    /**
     * Ruft den Wert der ref_Dbconnect-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Dbconnect() {
        return ref_Dbconnect;
    }

    /**
     * Legt den Wert der ref_Dbconnect-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Dbconnect(Object value) {
        this.ref_Dbconnect = value;
    }

    /**
     * Ruft den Wert der use_Joined_Layer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Joined_Layer() {
        // An absent use_joined_layer attribute reads as false.
        if (use_Joined_Layer == null) {
            return false;
        } else {
            return use_Joined_Layer;
        }
    }

    /**
     * Legt den Wert der use_Joined_Layer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Joined_Layer(Boolean value) {
        this.use_Joined_Layer = value;
    }
}
