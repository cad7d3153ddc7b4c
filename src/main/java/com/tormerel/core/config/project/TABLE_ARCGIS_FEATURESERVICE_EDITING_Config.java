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
 * propOrder writes table_name, then INPUTFIELDLIST, then EDITACTIONS_TABLE_ARCGIS. Field renames
 * must be mirrored here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "table_Name",
    "inputfieldlist",
    "editactions_TABLE_ARCGIS"
})
@XmlRootElement(name = "TABLE_ARCGIS_FEATURESERVICE_EDITING")
public class TABLE_ARCGIS_FEATURESERVICE_EDITING_Config
        extends ProjectConfigParameter
        implements Serializable {

    private final static long serialVersionUID = 44441L;
    // Required element. Unmarshalling does not enforce it unless schema validation is on, so
    // table_Name can still be null.
    @XmlElement(name = "table_name", required = true)
    protected Table_Name_Config table_Name;
    @XmlElement(name = "INPUTFIELDLIST")
    protected INPUTFIELDLIST_Config inputfieldlist;
    @XmlElement(name = "EDITACTIONS_TABLE_ARCGIS")
    protected EDITACTIONS_TABLE_ARCGIS_Config editactions_TABLE_ARCGIS;
    // Required attribute held as an Object via AnySimpleTypeAdapter, the same mapping used by
    // TABLE_ARCGIS_FEATURESERVICE.
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    @XmlAttribute(name = "extcallid")
    protected String extcallid;
    @XmlAttribute(name = "do_usertracking")
    protected Boolean do_Usertracking;
    // Static, so JAXB ignores it under field access. The license string is a code constant only
    // and never appears in the XML.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the table_Name property.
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
     * Sets the value of the table_Name property.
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
     * Gets the value of the inputfieldlist property.
     * 
     * @return
     *     possible object is
     *     {@link INPUTFIELDLIST_Config }
     *     
     */
    public INPUTFIELDLIST_Config getINPUTFIELDLIST() {
        return inputfieldlist;
    }

    /**
     * Sets the value of the inputfieldlist property.
     * 
     * @param value
     *     allowed object is
     *     {@link INPUTFIELDLIST_Config }
     *     
     */
    public void setINPUTFIELDLIST(INPUTFIELDLIST_Config value) {
        this.inputfieldlist = value;
    }

    /**
     * Gets the value of the editactions_TABLE_ARCGIS property.
     * 
     * @return
     *     possible object is
     *     {@link EDITACTIONS_TABLE_ARCGIS_Config }
     *     
     */
    public EDITACTIONS_TABLE_ARCGIS_Config getEDITACTIONS_TABLE_ARCGIS() {
        return editactions_TABLE_ARCGIS;
    }

    /**
     * Sets the value of the editactions_TABLE_ARCGIS property.
     * 
     * @param value
     *     allowed object is
     *     {@link EDITACTIONS_TABLE_ARCGIS_Config }
     *     
     */
    public void setEDITACTIONS_TABLE_ARCGIS(EDITACTIONS_TABLE_ARCGIS_Config value) {
        this.editactions_TABLE_ARCGIS = value;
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
     * Gets the value of the extcallid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the do_Usertracking property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDo_Usertracking() {
        // A missing do_usertracking attribute counts as true. Tracking stays on unless the
        // configuration explicitly sets it to false.
        if (do_Usertracking == null) {
            return true;
        } else {
            return do_Usertracking;
        }
    }

    /**
     * Sets the value of the do_Usertracking property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDo_Usertracking(Boolean value) {
        this.do_Usertracking = value;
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
        // The cast is redundant, because value is already a Long.
        this.rowID = value;
    }

}
