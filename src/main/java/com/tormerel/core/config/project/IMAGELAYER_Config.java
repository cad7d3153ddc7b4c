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
 * JAXB binds fields directly, so renaming a field changes nothing in the XML, but the annotation
 * names must match the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "imagelayer_", propOrder = {
    "filenamefield",
    "orientationfield"
})
@XmlRootElement(name = "IMAGELAYER")
public class IMAGELAYER_Config extends ProjectConfigParameter implements Serializable
{


    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "FILENAMEFIELD", required = true)
    protected FILENAMEFIELD_Config filenamefield;
    @XmlElement(name = "ORIENTATIONFIELD", required = true)
    protected ORIENTATIONFIELD_Config orientationfield;
    // Held as Object through AnySimpleTypeAdapter, so callers must not assume a String or a
    // number.
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    // Static final, so JAXB does not read it from XML; it names the license level this element
    // needs.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    // Null when the attribute is absent; no default is supplied here.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public IMAGELAYER_Config() {
        super();
    }
    
    /**
     * Gets the value of the filenamefield property.
     * 
     * @return
     *     possible object is
     *     {@link FILENAMEFIELD_Config }
     *     
     */
    public FILENAMEFIELD_Config getFILENAMEFIELD() {
        return filenamefield;
    }

    /**
     * Sets the value of the filenamefield property.
     * 
     * @param value
     *     allowed object is
     *     {@link FILENAMEFIELD_Config }
     *     
     */
    public void setFILENAMEFIELD(FILENAMEFIELD_Config value) {
        this.filenamefield = value;
    }

    /**
     * Gets the value of the orientationfield property.
     * 
     * @return
     *     possible object is
     *     {@link ORIENTATIONFIELD_Config }
     *     
     */
    public ORIENTATIONFIELD_Config getORIENTATIONFIELD() {
        return orientationfield;
    }

    /**
     * Sets the value of the orientationfield property.
     * 
     * @param value
     *     allowed object is
     *     {@link ORIENTATIONFIELD_Config }
     *     
     */
    public void setORIENTATIONFIELD(ORIENTATIONFIELD_Config value) {
        this.orientationfield = value;
    }

    /**
     * Gets the value of the ref_Layerid_Mapping property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    /**
     * Sets the value of the ref_Layerid_Mapping property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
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
