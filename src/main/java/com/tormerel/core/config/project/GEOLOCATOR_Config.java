package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for one GEOLOCATOR; propOrder fixes the order of child elements on marshal, so it
 * must list every element field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geolocator", propOrder = {
    "geolocator_SERVICE",
    "query",
    "pointsymbol_SELECTION",
    "mbr",
    "table_Name"
})
@XmlRootElement(name = "GEOLOCATOR")
public class GEOLOCATOR_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "GEOLOCATOR_SERVICE", required = true)
    protected GEOLOCATOR_SERVICE_Config geolocator_SERVICE;
    @XmlElement(name = "QUERY", required = true)
    protected QUERY_Config query;
    @XmlElement(name = "POINTSYMBOL_SELECTION")
    protected POINTSYMBOL_SELECTION_Config pointsymbol_SELECTION;
    @XmlElement(name = "MBR")
    protected Extent mbr;
    // The XML element name is lower case, unlike the other children, so it must be written exactly
    // as "table_name".
    @XmlElement(name = "table_name", required = true)
    protected Table_Name_Config table_Name;
    @XmlAttribute(name = "use_fullextent_mbr")
    protected Boolean use_Fullextent_Mbr;
    // Bound through AnySimpleTypeAdapter, so the value type depends on that adapter and callers
    // must not assume a String.
    @XmlAttribute(name = "ref_repmodel")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Repmodel;
    @XmlAttribute(name = "datum_string")
    protected String datum_String;
    @XmlAttribute(name = "country")
    protected String country;
    @XmlAttribute(name = "scale")
    protected BigInteger scale;
    @XmlAttribute(name = "use_dynamicselection")
    protected Boolean use_Dynamicselection;
    // Required in the schema but not checked on unmarshal; null is possible when the attribute is
    // missing.
    @XmlAttribute(name = "id_storedquery", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Storedquery;
    @XmlAttribute(name = "score_threshold")
    protected Integer score_Threshold;
    @XmlAttribute(name = "use_reverseGeocoding")
    protected Boolean use_ReverseGeocoding;
    @XmlAttribute(name = "search_icon")
    protected String search_Icon;
    @XmlAttribute(name = "externalcall_only")
    protected Boolean externalcall_Only;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the geolocator_SERVICE
     */
    public GEOLOCATOR_SERVICE_Config getGEOLOCATOR_SERVICE() {
        return geolocator_SERVICE;
    }

    /**
     * @param geolocator_SERVICE the geolocator_SERVICE to set
     */
    public void setGEOLOCATOR_SERVICE(GEOLOCATOR_SERVICE_Config geolocator_SERVICE) {
        this.geolocator_SERVICE = geolocator_SERVICE;
    }

    /**
     * @return the query
     */
    public QUERY_Config getQUERY() {
        return query;
    }

    /**
     * @param query the query to set
     */
    public void setQUERY(QUERY_Config query) {
        this.query = query;
    }

    /**
     * @return the pointsymbol_SELECTION
     */
    public POINTSYMBOL_SELECTION_Config getPOINTSYMBOL_SELECTION() {
        return pointsymbol_SELECTION;
    }

    /**
     * @param pointsymbol_SELECTION the pointsymbol_SELECTION to set
     */
    public void setPOINTSYMBOL_SELECTION(POINTSYMBOL_SELECTION_Config pointsymbol_SELECTION) {
        this.pointsymbol_SELECTION = pointsymbol_SELECTION;
    }

    /**
     * @return the mbr
     */
    public Extent getMBR() {
        return mbr;
    }

    /**
     * @param mbr the mbr to set
     */
    public void setMBR(Extent mbr) {
        this.mbr = mbr;
    }

    /**
     * @return the table_Name
     */
    public Table_Name_Config getTable_Name() {
        return table_Name;
    }

    /**
     * @param table_Name the table_Name to set
     */
    public void setTable_Name(Table_Name_Config table_Name) {
        this.table_Name = table_Name;
    }

    /**
     * @return the use_Fullextent_Mbr
     */
    public boolean isUse_Fullextent_Mbr() {
        // Unset means false, so full-extent MBR use must be switched on explicitly.
        if (use_Fullextent_Mbr == null) {
            return false;
        }
        return use_Fullextent_Mbr;
    }

    /**
     * @param use_Fullextent_Mbr the use_Fullextent_Mbr to set
     */
    public void setUse_Fullextent_Mbr(Boolean use_Fullextent_Mbr) {
        this.use_Fullextent_Mbr = use_Fullextent_Mbr;
    }

    /**
     * @return the ref_Repmodel
     */
    public Object getRef_Repmodel() {
        return ref_Repmodel;
    }

    /**
     * @param ref_Repmodel the ref_Repmodel to set
     */
    public void setRef_Repmodel(Object ref_Repmodel) {
        this.ref_Repmodel = ref_Repmodel;
    }

    /**
     * @return the datum_String
     */
    public String getDatum_String() {
        return datum_String;
    }

    /**
     * @param datum_String the datum_String to set
     */
    public void setDatum_String(String datum_String) {
        this.datum_String = datum_String;
    }

    /**
     * @return the country
     */
    public String getCountry() {
        // Without a country attribute the getter returns "*", so an empty value never reaches
        // callers.
        if (country == null) {
            return "*";
        }
        return country;
    }

    /**
     * @param country the country to set
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @return the scale
     */
    public BigInteger getScale() {
        // No default here; this returns null when the scale attribute is absent.
        return scale;
    }

    /**
     * @param scale the scale to set
     */
    public void setScale(BigInteger scale) {
        this.scale = scale;
    }

    /**
     * @return the use_Dynamicselection
     */
    public boolean isUse_Dynamicselection() {
        if (use_Dynamicselection == null) {
            return false;
        }
        return use_Dynamicselection;
    }

    /**
     * @param use_Dynamicselection the use_Dynamicselection to set
     */
    public void setUse_Dynamicselection(Boolean use_Dynamicselection) {
        this.use_Dynamicselection = use_Dynamicselection;
    }

    /**
     * @return the id_Storedquery
     */
    public Object getId_Storedquery() {
        return id_Storedquery;
    }

    /**
     * @param id_Storedquery the id_Storedquery to set
     */
    public void setId_Storedquery(Object id_Storedquery) {
        this.id_Storedquery = id_Storedquery;
    }

    /**
     * @return the score_Threshold
     */
    public int getScore_Threshold() {
        // An absent score_threshold yields 85; the primitive return keeps null out of callers.
        if (score_Threshold == null) {
            return 85;
        }
        return score_Threshold;
    }

    /**
     * @param score_Threshold the score_Threshold to set
     */
    public void setScore_Threshold(Integer score_Threshold) {
        this.score_Threshold = score_Threshold;
    }

    /**
     * @return the use_ReverseGeocoding
     */
    public boolean isUse_ReverseGeocoding() {
        // Unlike the other flags here, reverse geocoding is on unless the attribute is explicitly
        // false.
        if (use_ReverseGeocoding == null) {
            return true;
        }
        return use_ReverseGeocoding;
    }

    /**
     * @param use_ReverseGeocoding the use_ReverseGeocoding to set
     */
    public void setUse_ReverseGeocoding(Boolean use_ReverseGeocoding) {
        this.use_ReverseGeocoding = use_ReverseGeocoding;
    }

    /**
     * @return the search_Icon
     */
    public String getSearch_Icon() {
        return search_Icon;
    }

    /**
     * @param search_Icon the search_Icon to set
     */
    public void setSearch_Icon(String search_Icon) {
        this.search_Icon = search_Icon;
    }

    /**
     * @return the externalcall_Only
     */
    public boolean isExternalcall_Only() {
        // Unset means false.
        if (externalcall_Only == null) {
            return false;
        }
        return externalcall_Only;
    }

    /**
     * @param externalcall_Only the externalcall_Only to set
     */
    public void setExternalcall_Only(Boolean externalcall_Only) {
        this.externalcall_Only = externalcall_Only;
    }
    
    /**
     * @return the rowID
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
